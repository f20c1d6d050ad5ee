/*
 * Turns message text back into message objects and picks the kind from the first line. Most kinds
 * only split fixed fields. STATE also writes into the running game: it updates the other players
 * in Main.gm, brings the local pickups and their 3D objects in line with the sender's list, and
 * settles the own player's buffered pickups. It therefore needs Main.lobbyData and Main.gm to be
 * set, with players in the same order as on the sender.
 */
package Data;

import MainPackage.Main;

import Pickups.Disguise;
import Pickups.Pickup;
import Pickups.Stealth;
import Pickups.WalkingDead;

import Players.Location;
import Players.Player;

import java.util.LinkedList;

import ogo23.Drawable3d;

public class Parser {
    
    public Message parse(String txt){
        // Lines are split on "\n", so no field may contain a line break; an unknown first line
        // yields null.
        String[] all = txt.split("\n");
        if(all[0].equals("Type: CHAT")){
            return chatMessage(all);
        }else
        if(all[0].equals("Type: LOBBY")){
            return lobbyMessage(all);
        }else
        if(all[0].equals("Type: JOIN")){
            return joinMessage(all);
        }
        else 
        if(all[0].equals("Type: START_GAME")){
            return startGameMessage(all);
        }
        else 
        if(all[0].equals("Type: STATE")){
            return stateMessage(all);
        }else if(all[0].equals("Type: SCORE")){
            return scoreMessage(all);
        }else if(all[0].equals("Type: ATTACK")){
            return attackMessage(all);
        }
        return null;
    }
    
    public ChatMessage chatMessage(String[] msg){
        // The fixed offsets skip the "Name: " (6 chars) and "Message: " (9 chars) prefixes that
        // ChatMessage.toString writes.
        String hostname = msg[1].substring(6, msg[1].length());
        String message = msg[2].substring(9, msg[2].length());
        return new ChatMessage(hostname , message);
    }
    
    private static int readCount(String[] msg){
        // Skips the "NR: " prefix. The count must fit the lines after the header and count lines,
        // so a 5-line message allows at most 3 entries; text that is not a number throws
        // NumberFormatException.
        int amount = Integer.parseInt(msg[1].substring(4, msg[1].length()));
        if(amount < 0 || amount > msg.length - 2){
            throw new IllegalArgumentException("Invalid entry count: " + amount);
        }
        return amount;
    }
    
    public StartGameMessage startGameMessage(String[] msg){
        int amount = readCount(msg);
        String[] ips = new String[amount];
        String[] name = new String[amount];
        int[] port = new int[amount];
        for(int i = 2; i < amount+2; i++){
            // START_GAME lines hold only ip:name, so every port stays 0; the -1 limit keeps an
            // empty name as an empty field.
            String[] temp = msg[i].split(":", -1);
            ips[i-2] = temp[0];
            name[i-2] = temp[1];
        }
        LobbyMessage lm = new LobbyMessage(ips,port,name);
        // toLobbyData drops entries whose IP cannot be resolved and, since every port is 0, merges
        // any repeated IP.
        return new StartGameMessage(lm.toLobbyData());
    }
    
    public LobbyMessage lobbyMessage(String[] msg){
        int amount = readCount(msg);
        String[] ips = new String[amount];
        int[] port = new int[amount];
        String[] name = new String[amount];
        for(int i = 2; i < amount+2; i++){
            // Lines are ip:port:name; the -1 limit keeps a trailing empty name, so temp[2] exists.
            String[] temp = msg[i].split(":", -1);
            ips[i-2] = temp[0];
            port[i-2] = Integer.parseInt(temp[1]);
            name[i-2] = temp[2];
        }
        return new LobbyMessage(ips,port,name);
    }

    public JoinMessage joinMessage(String[] msg){
        String[] tmp = msg[1].split(":", -1);
        return new JoinMessage(tmp[0],Integer.parseInt(tmp[1]),tmp[2]);
    }
    
    public ScoreMessage scoreMessage(String[] msg){
        // The score line is name:score, split without a limit, so a name containing ':' shifts the
        // fields.
        String[] parts = msg[1].split(":");
        System.out.print("Message is [");
        for(String s : msg){
            System.out.print(s+",");
        }
        System.out.println("]");
        return new ScoreMessage(parts[0],Integer.parseInt(parts[1]));
    }
    
    public StateMessage stateMessage(String[] msg){
        StateMessage m = new StateMessage();
        m.clock = Float.parseFloat(msg[1]);
        // Player lines are matched to gm.players by position, one line for each lobby entry.
        int nr = MainPackage.Main.lobbyData.data.size();
        for(int i = 2; i < nr+2; i++){
            Player p = MainPackage.Main.gm.players[i-2];
            m.players[i-2] = p;
            // The own player's line is skipped, so its state stays as kept locally.
            if(p != MainPackage.Main.gm.ownPlayer){
                // The fields are pitch, x, y, hp and pickup id, separated by single spaces.
                String[] stats = msg[i].split(" ");
                p.l.pitch = Float.parseFloat(stats[0]);
                p.l.x = Float.parseFloat(stats[1]);
                p.l.y =  Float.parseFloat(stats[2]);
                p.hp = Float.parseFloat(stats[3]);
                if(Integer.parseInt(stats[4])!=-1){
                   // The pickup is built only to test its class, which decides the skin or stealth
                   // flag; -1 means no active timed pickup.
                   Pickup pk = Pickup.makePickup (Integer.parseInt(stats[4]), -1.0F, -1.0F, MainPackage.Main.gm);
                   if(pk instanceof Disguise) p.zombieSkin = false;
                   else if (pk instanceof WalkingDead) p.zombieSkin = true;
                   else if (pk instanceof Stealth) p.isStealthed = true;
                } else {
                    // With no active pickup, the skin goes back to the player's real zombie state
                    // and stealth ends.
                    p.zombieSkin = p.isZombie;
                    p.isStealthed = false;
                }
            }
        }
        LinkedList<Pickup> nlist = new LinkedList<>();
        LinkedList<Pickup> clist = new LinkedList<>();
        // The pickup line follows the player lines; each token is two position chars and an id, as
        // "XY:id".
        String thisline  = msg[nr+2];
        String pickupdatas[] = thisline.split(" ");
        for(int i =0 ; i< pickupdatas.length; i++){
            String s  = pickupdatas[i];
            String[] sp = s.split(":");
            // Zipper decodes grid cells and *3 restores coordinates, which are multiples of 3
            // because the sender divides by 3 and truncates: a pickup at x 7.5 is sent as cell 2
            // and read back as 6.
            int x = Zipper.charToInt(sp[0].toCharArray()[0])*3;
            int y = Zipper.charToInt(sp[0].toCharArray()[1])*3;
            int pid = Integer.parseInt(sp[1]);
            boolean found = false;
            for(Pickup pick: Main.gm.pickups){                    
                // Only spawned, unowned pickups can match, the same set StateMessage writes; an
                // exact match on position and id marks the local pickup as confirmed.
                if(pick.respawnTime > Main.gm.time) continue;
                if(pick.owner != null) continue;
                if(pick.x == x && pick.y == y   && Pickup.pickupId(pick) == pid){
                    clist.add(pick);
                    found = true;
                    break;
                }
            }
            // A pickup not known locally is queued and created after the removal pass.
            if(!found){
                nlist.add(Pickup.makePickup (pid , x,y , MainPackage.Main.gm));
            }  
        }
        for(int i = 0; i < MainPackage.Main.gm.pickups.size(); i++){
            Pickup pick = MainPackage.Main.gm.pickups.get(i);
            if(pick.respawnTime > Main.gm.time) continue;
            if(pick.owner != null) continue;
            // A pickup flagged as just respawned is kept for this round even though the sender did
            // not list it, and its flag is cleared.
            if(pick.respawnState){
                pick.respawnState = false;
                clist.add(pick);
                System.out.println("adding pickup");
            }else 
            if(!clist.contains(pick)){
                System.out.println("removing a pickup");
                MainPackage.Main.gm.pickups.remove(i);
                // Stepping back keeps the index on the element that slid into this slot.
                i--;
                // The 3D object that wraps this pickup is found and removed so it is no longer
                // drawn.
                for(int j = 0; j < MainPackage.Main.sjgl.objects.size(); j++){
                    Drawable3d d = MainPackage.Main.sjgl.objects.get(j);
                    if(d instanceof ogo23.objects.Pickup){
                        ogo23.objects.Pickup p = (ogo23.objects.Pickup)d;
                        if(p.pickup == pick){
                            MainPackage.Main.sjgl.objects.remove(d);
                            break;
                            
                        }
                    }
                }
            }
        }
        // New pickups join the game list and the drawn objects only after the removal pass, which
        // would otherwise delete them because they are not in clist.
        for(Pickup p: nlist){
            MainPackage.Main.gm.pickups.add(p);
            MainPackage.Main.sjgl.objects.add(new ogo23.objects.Pickup(p, MainPackage.Main.gm));
        }
        // Each buffered item still in the game is picked up by the own player and stays buffered
        // only while the own player holds it; items gone from the game are dropped, and i-- keeps
        // the index in place.
        for(int i = 0; i < MainPackage.Main.gm.itemBuffer.size();i++){
            if(MainPackage.Main.gm.pickups.contains(MainPackage.Main.gm.itemBuffer.get(i))){
                MainPackage.Main.gm.itemBuffer.get(i).pickup(MainPackage.Main.gm.time, MainPackage.Main.gm.ownPlayer);
                if(MainPackage.Main.gm.ownPlayer.pickup != MainPackage.Main.gm.itemBuffer.get(i)){
                    MainPackage.Main.gm.itemBuffer.remove(i);
                    i--;
                }
            }else{
                MainPackage.Main.gm.itemBuffer.remove(i);
                i--;
            }
        }
        return m;
    }
    
    public Message attackMessage(String[] msg){
        String[] parts = msg[1].split(":");
        // Any success text other than "true" reads as false.
        return new AttackMessage(parts[0], new Location(Float.parseFloat(parts[1]),Float.parseFloat(parts[2])), parts[3].equals("true"));
    }
    
    
}
