package Data;

/**
 * Asks the host to add a player to its lobby. Wire form is "ip:port:name" on one line, the port
 * being where the player's UDP client listens.
 */
public class JoinMessage extends Message {
    public String ip;
    public int port;
    public String name;
    
    public JoinMessage(String ip, int port, String name) {
        this.ip = ip;
        this.port = port;
        this.name = name;
    }
    
    @Override
    public String toString(){
        return "Type: JOIN\n"+ip+":"+port+":"+name+"\n|";
    }
}
