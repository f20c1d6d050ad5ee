/*
 * Snapshot of one player at the current game time, in plain or byte-narrowed form, chosen by the
 * constructor flag. The plain form copies angle, HP, pickup and speed from the Player; the
 * compressed form narrows the same values to bytes through Zipper.
 */
package Data;

import MainPackage.Main;

import Pickups.Pickup;

import Players.Location;
import Players.Player;

public class PlayerData {

    /**
     * Game time from Main.gm when the snapshot was taken, set in both forms.
     */
    public float clock;
    //Uncompressed-------------------------------------------------------------
    public boolean isZipped;
    
    public Location l;
    public float angle;
    public float HP;
    public Pickup pickup;
    public float speed;
    public int iPickupsEaten;
    public int iPickupsSpawned;
    //Compressed---------------------------------------------------------------
    public byte bAngle;
    public byte bPosX;
    public byte bPosY;
    public byte bHP;
    public byte bPickup;
    public byte bSpeed;
    public byte bPickupsEaten;
    public byte bPickupsSpawned;
    
    public PlayerData(Player p, boolean compressed){
        if(!compressed){    
            clock = MainPackage.Main.gm.time;
            isZipped = false;
            // Holds the player's own Location object, so this position keeps changing with the
            // player, while the angle is read only once.
            l = p.l;
            angle = p.l.pitch;
            // Zombies are recorded with 0 HP whatever their hp field holds.
            if(p.isZombie){
                HP = 0;
            }else HP = p.hp;
            pickup = p.pickup;
            speed = p.speed;
            iPickupsEaten = 0;
            iPickupsSpawned = 0;
        }
        else{
            clock = MainPackage.Main.gm.time;
            isZipped = true;
            Zipper z = new Zipper ();
            // floatToByte drops the fraction and keeps the low 8 bits, so values outside -128..127
            // wrap: 200.0 becomes -56.
            bPosX = z.floatToByte(p.l.x);
            bPosY = z.floatToByte(p.l.y);
            bAngle = z.floatToByte(p.l.pitch);
            if(p.isZombie){
                HP = 0;
            }else bHP = z.floatToByte(p.hp );
            // The pickup is stored as its id from Pickup.pickupId, narrowed to a byte.
            bPickup = z.floatToByte (Pickup.pickupId (p.pickup));
            bSpeed  = z.floatToByte(p.speed);
            bPickupsEaten = 0;
            for(int i = 0; i < bPickupsEaten; i++){
                //... Pickups
            }
            bPickupsSpawned = 0;
            for(int j = 0; j < bPickupsSpawned; j++){
                //... PickupSpawns
            }            
        }
    }
    public String toString(boolean compressed){
        if(compressed)
            return "";
        else
            return "";
    }
}
