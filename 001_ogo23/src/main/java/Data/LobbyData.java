/*
 * Keeps the list of known lobby peers. Peers come in through three newClient overloads, and
 * toMessage turns the list into a LobbyMessage of index-aligned arrays.
 */
package Data;

import Network.Settings;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LobbyData {
    public ArrayList<ClientData> data;
    public LobbyData(){
        data = new ArrayList();
    }
    
    /**
     * The first entry for an IP and port pair is kept; a later call with the same pair is dropped,
     * even if its name differs.
     */
    public void newClient(String ip, String hostname, int port, String name){
        ClientData clientData = new ClientData(ip,hostname,port, name);
        boolean add = true;
        for(ClientData c : data){
            if(ip.equals(c.IP) && port == c.port){
                add = false;
            }
        }
        if(add){
            data.add(clientData);
        }
    }
    
    /**
     * Resolves ip through InetAddress and stores it on Settings.serverPort, with the resolved host
     * name as both host and display name; if the lookup fails, nothing is added.
     */
    public void newClient(String ip){
        try {
            InetAddress addr = InetAddress.getByName(ip);
            newClient(addr.getHostAddress(), addr.getHostName() , Settings.serverPort, addr.getHostName());
        } catch (UnknownHostException ex) {
            System.err.println("Failed to add host");
        }
    }
    
    /**
     * Adds without the IP and port duplicate check that the string overloads apply.
     */
    public void newClient(ClientData c){
        data.add(c);
    }
    
    public LobbyMessage toMessage(){
        String[] ips = new String[data.size()];
        int[]ports = new int[data.size()];
        String[] names = new String[data.size()];
        for(int i = 0; i < data.size(); i++){
            ips[i] = data.get(i).IP;
            ports[i] = data.get(i).port;
            names[i] = data.get(i).name;
        }
        return new LobbyMessage(ips,ports,names);
    }
    
    
}
