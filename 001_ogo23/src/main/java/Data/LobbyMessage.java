/*
 * Lobby roster held as three index-aligned arrays of IP, port and name. It renders to LOBBY text
 * and converts back into LobbyData, where each entry is reverse-resolved to a host name.
 */
package Data;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class LobbyMessage extends Message{
    public String[] ips;
    public int[] port;
    public String[]name;
    public LobbyMessage(String[] IPS, int[] Ports, String[] names){
        ips = IPS;
        port = Ports;
        name = names;
    }
    
    public LobbyMessage(LobbyData d){
        ips = new String[d.data.size()];
        port = new int[d.data.size()];
        name = new String[d.data.size()];
        for(int i = 0; i < d.data.size(); i++){
            ips[i] = d.data.get(i).IP;
            port[i] = d.data.get(i).port;
            name[i] = d.data.get(i).name;
        }
    }
    @Override
    public String toString(){
        String temp = "";
        for(int i = 0; i<ips.length; i++){
            temp += ips[i]+":"+port[i]+":"+name[i]+"\n";
        }
        // Each entry line already ends in "\n", so a blank line comes before the closing "|".
        return "Type: LOBBY\nNR: "+ips.length+"\n"+temp+"\n|";
    }
    
    public LobbyData toLobbyData(){
        LobbyData t = new LobbyData();
        for(int i = 0; i<ips.length;i++){
            try {
                // Goes through the duplicate check, so repeated IP and port pairs collapse into
                // one entry; an entry whose IP lookup fails is skipped without notice.
                t.newClient(ips[i],InetAddress.getByName(ips[i]).getHostName(), port[i], name[i]);
            } catch (UnknownHostException ex) {}
        }
        return t;
    }
    
}
