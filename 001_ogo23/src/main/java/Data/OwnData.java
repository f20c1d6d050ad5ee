package Data;

import Network.Settings;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Finds and caches this machine's IPv4 address for its own ClientData.
 */
public class OwnData {
    
    private static InetAddress addr;
    
    /**
     * After the first successful scan, the cached address is reused. Port is always 0 here.
     */
    public static ClientData get(){
        if(addr != null){
            return new ClientData(addr.getHostAddress(), addr.getHostName(), 0 , Settings.name);
        }
        try {
            Enumeration <NetworkInterface> nets= NetworkInterface.getNetworkInterfaces();
            InetAddress mine = null;
            // Every interface is scanned and each non-loopback IPv4 address overwrites the
            // previous one. The last one found wins. IPv6 addresses are ignored. Without any, the
            // loopback address is used, so a machine that is offline can still host alone.
            while (nets.hasMoreElements()) {
                NetworkInterface net = nets.nextElement();
                Enumeration<InetAddress> inetAddresses = net.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                   InetAddress adr = inetAddresses.nextElement();
                   if (adr instanceof Inet6Address) {
                       continue;
                   }
                   Inet4Address ipv4 = (Inet4Address)adr;
                   if (!ipv4.isLoopbackAddress()) {
                       mine =  ipv4;
                   }
                }
            }
            if (mine == null) mine = InetAddress.getLoopbackAddress();
            addr = mine;
            System.out.println("Using IP address: "+addr.getHostAddress());
            return new ClientData(mine.getHostAddress(),mine.getHostName(), 0, Settings.name);
        } catch (SocketException ex) {
            return null;
        }
    }
}
