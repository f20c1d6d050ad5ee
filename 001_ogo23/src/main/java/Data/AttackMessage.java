/*
 * Attack event with the attacker's name, a map location and a success flag, written as the ATTACK
 * text that Parser.attackMessage reads back.
 */
package Data;

import Players.Location;

public class AttackMessage extends Message {
    public String attacker;
    public boolean succes;    
    public Location l;
   
    public AttackMessage(String attacker, Location l) {
        this.attacker = attacker;
        this.l = l;
        succes = false;
    }
    
    public AttackMessage(String attacker, Location l, boolean success) {
        this.attacker = attacker;
        this.l = l;
        succes = success;
    }
    
    @Override
    public String toString(){
        // The fields share one line separated by ':', so the attacker name must not contain ':'.
        return "Type: ATTACK\n"+attacker+":"+l.x+":"+l.y+":"+succes+"\n|";
    }
    
}
