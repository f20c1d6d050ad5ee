/*
 * Address record for one peer: IP, host name, port and display name, plus a three-string row of
 * label, IP and port.
 */
package Data;

public class ClientData {
 
    public String IP;
    public String HostName;
    public int port;
    public String name;
    public String[] data;
    public ClientData(String ip, String hostname, int port, String name) {
        IP = ip;
        HostName = hostname;
        this.name = name;
        this.port = port;
        data = new String[3];
        // An empty name makes the host name the label; a null name would throw here.
        if(name.equals("")){
            data[0] = HostName;
        }
        else{
            data[0] = name;
        }
        data[1] = IP;
        data[2] = Integer.toString(port);
    }
}
