/*
 * Game state snapshot: the clock, one line per player and one line of free pickups, in the layout
 * Parser.stateMessage reads. The player array follows Settings.totalPlayers and Settings.mynr, so
 * both must be set, as StartGameMessage.getNext does, before construction.
 */
package Data;

import GameMain.GameMain_2;

import MainPackage.Main;

import Network.Settings;

import Pickups.Pickup;
import Pickups.Timed;

import Players.Player;

public class StateMessage extends Message {
    public float clock;
    public Player players[];
    
    public StateMessage(){
        // Copies references from Main.gm.players, so Settings.totalPlayers must not exceed that
        // array's length; the own slot is then replaced by ownPlayer.
        players = new Player [Settings.totalPlayers];
        GameMain_2 m = Main.gm;
        clock = m.time;
        for(int i = 0; i < Settings.totalPlayers; i++){
            players[i] = m.players[i];
        }
        players[Settings.mynr] = m.ownPlayer;
    }
    
    @Override
    public String toString(){
        String temp = "";
        for(int i = 0; i < Settings.totalPlayers; i++){
            int pickupid = -1;
            Pickup p = players[i].pickup;
            // Only an active Timed pickup is sent; any other pickup, or none, is sent as -1.
            if( p instanceof Timed){
                Timed tm = (Timed)p;
                if(tm.active) pickupid = Pickup.pickupId (tm);
            }
            // Pitch and HP are truncated to whole numbers, while positions keep their float text.
            temp += (int)players[i].l.pitch+" "+
            players[i].l.x+" "+
            players[i].l.y+" "+
            (int)players[i].hp+" "+
            pickupid+"\n";
        }
        boolean hasPickups = false;
        for(Pickup p: MainPackage.Main.gm.pickups){
            // Pickups still waiting to respawn or already owned are left out.
            if(p.respawnTime > Main.gm.time) continue;
            if(p.owner != null) continue;
            // Each coordinate is divided by 3, truncated and written as one char through Zipper.
            temp += Zipper.intToChar ((int)(p.x/3.0F))+""+Zipper.intToChar ((int)(p.y/3.0F))+":"+Pickup.pickupId (p)+" ";
            hasPickups=true;
        }
        if(hasPickups) temp += "\n";
        return "Type: STATE\n"+clock+"\n"+temp+"\n|";
    }
}
