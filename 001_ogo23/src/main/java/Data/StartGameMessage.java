/*
 * Start signal that carries the final lobby roster as a LobbyMessage. getNext finds this host in
 * the roster and sets Settings.totalPlayers and Settings.mynr, which StateMessage reads.
 */
package Data;

import Network.Settings;

public class StartGameMessage extends Message {
    LobbyMessage lm;
    
    public StartGameMessage(LobbyData d){
        lm  = new LobbyMessage(d);
    }
    
    /**
     * Returns the IP after this host's entry and wraps around: with 3 entries and this host at 2,
     * (2+1)%3 gives 0. Returns null if no entry has this host's IP; exceptions are printed and the
     * scan goes on.
     */
    public String getNext(){
        Settings.totalPlayers = lm.ips.length;
        for(int i = 0; i < lm.ips.length; i++){
            try{
                if(OwnData.get().IP.equals(lm.ips[i])){
                   Settings.mynr = i;
                   System.out.println("mynumber set to "+i);
                   return lm.ips[(Settings.mynr+1)%lm.ips.length];
                            
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
    
    @Override
    public String toString(){
        String temp = "";
        for(int i = 0; i < lm.ips.length; i++){
            // Ports are left out, so the receiver's LobbyData has port 0 for every peer.
            temp += lm.ips[i]+":"+lm.name[i].toString();
            if(i!=lm.ips.length-1){
                temp +="\n";
            }
        }
        return "Type: START_GAME\nNR: "+lm.ips.length+"\n"+temp+"\n|";
    }   
}
