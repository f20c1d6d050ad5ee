/*
 * Draws one player as a blocky figure made of textured boxes (head, torso, two arms, two legs) and
 * animates it from per-tick state. update advances a walk phase, an attack swing phase and a
 * smoothed position, and draw reads them to set limb angles, so update must run between frames for
 * the figure to move. Textures come from one of two static sixteen-slot arrays, zombie or human,
 * shared by every instance and filled on the first draw of whichever skin the player shows.
 */
package ogo23.objects;

import MainPackage.Main;

import Players.Player;

import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import ogo23.Drawable3d;

public class PlayerModel extends Drawable3d {

    /**
     * Shared by all instances; a slot's index picks the body part and face, as assigned in
     * checkTex.
     */
    static Texture[] humanTextures;
    static Texture[] zombieTextures;
    /**
     * Walk phase in degrees, 0 to 359; its sine drives the limb swing, and 0 and 180 are the rest
     * poses with straight legs. A random start keeps players from stepping in unison.
     */
    volatile int walkState;
    public String textureDirZombie;
    public String textureDirMens;
    /**
     * Attack swing phase in degrees; -1 means no swing, and draw only raises the arms for it while
     * it is above 0.
     */
    volatile float hitstate = -1;
    Player player;
    public static float headscale = 0.3f;

    public PlayerModel(Player player) {
        super(player.l.x, 0, player.l.y);
        this.player = player;
        textureDirZombie = "Textures/" + Main.texturePack + "/skins/zombie";
        textureDirMens = "Textures/" + Main.texturePack + "/skins/player";
        walkState = (int) (Math.random() * 360);


        if (zombieTextures == null) {
            zombieTextures = new Texture[16];
        }
        if (humanTextures == null) {
            humanTextures = new Texture[16];
        }
    }

    /**
     * Picks the array and directory by the player's current skin and loads only empty slots, so a
     * skin change fills the other array on the next draw and later calls just check for null.
     */
    private Texture[] checkTex() {
        String texDir = player.zombieSkin ? textureDirZombie : textureDirMens;
        Texture[] textures = (player.zombieSkin) ? zombieTextures : humanTextures;

        if (textures[0] == null) {
            textures[0] = textureInit(texDir + "/head_front.png");
        }
        if (textures[1] == null) {
            textures[1] = textureInit(texDir + "/head_top.png");
        }
        if (textures[3] == null) {
            textures[3] = textureInit(texDir + "/head_side2.png");
        }
        if (textures[4] == null) {
            textures[4] = textureInit(texDir + "/head_back.png");
        }
        if (textures[5] == null) {
            textures[5] = textureInit(texDir + "/head_side.png");
        }
        if (textures[6] == null) {
            textures[6] = textureInit(texDir + "/body_front.png");
        }
        if (textures[8] == null) {
            textures[8] = textureInit(texDir + "/body_top.png");
        }
        if (textures[9] == null) {
            textures[9] = textureInit(texDir + "/body_side2.png");
        }
        if (textures[10] == null) {
            textures[10] = textureInit(texDir + "/body_back.png");
        }
        if (textures[11] == null) {
            textures[11] = textureInit(texDir + "/body_side.png");
        }
        if (textures[12] == null) {
            textures[12] = textureInit(texDir + "/arm.png");
        }
        if (textures[13] == null) {
            textures[13] = textureInit(texDir + "/leg.png");
        }
        if (textures[14] == null) {
            textures[14] = textureInit(texDir + "/top_arm_leg.png");
        }
        if (textures[15] == null) {
            textures[15] = textureInit(texDir + "/end.png");
        }
        return textures;
    }

    @Override
    public void draw(GL gl, GLUT glut, GLU glu) {
        if (player.isStealthed) {
            return;
        }
        Texture[] textures = checkTex();

        // walkState 90 gives legyaw 35, 270 gives -35, and 0 or 180 gives 0.
        float armyaw = 15;
        float legyaw = (float) (35 * Math.sin(Math.PI * walkState / 180));



        gl.glMaterialfv(GL.GL_FRONT, GL.GL_SPECULAR, white, 0);

        gl.glPushMatrix();

        // Other players are drawn at the smoothed x, y from update, while the local player is
        // drawn at its exact location so its own model never lags.
        if (player != Main.gm.ownPlayer) {
            gl.glTranslatef(x, 1, y);
        } else {
            gl.glTranslatef(player.l.x, 1, player.l.y);
        }

        // Turns the whole figure about the vertical axis; the head then tilts on its own by the
        // player's yaw.
        gl.glRotatef(-player.l.pitch, 0, 1, 0);
        gl.glPushMatrix();
        gl.glTranslatef(0, 1, 0);
        gl.glScalef(headscale, headscale, headscale);
        gl.glRotatef(-player.l.yaw + 90, 0, 0, 1);

        if (textures[1] == null) {
            System.err.println("dafuq");
        }
        drawBox(gl, new Texture[]{textures[1], textures[15], textures[0], textures[3], textures[4], textures[5]});

        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(0, 0.45f, 0);
        gl.glScalef(0.2f, 0.75f, 0.5f);
        drawBox(gl, new Texture[]{textures[8], textures[10], textures[6], textures[9], textures[10], textures[11]});
        gl.glPopMatrix();

        gl.glPushMatrix();

        gl.glTranslatef(0, 0.75f, -0.25f);
        gl.glRotatef(armyaw, 1, 0, 0);
        // During a swing the arms rise to 90 degrees plus up to 50 more at hitstate 90, easing
        // back by 180; otherwise zombies hold them out at 90 and humans at 15, each offset by half
        // the leg swing in opposite directions.
        if (hitstate > 0) {
            gl.glRotatef(90 + 50 * (float) Math.sin(hitstate * Math.PI / 180) - legyaw / 2, 0, 0, 1);
        } else {
            gl.glRotatef(-legyaw / 2 + (player.zombieSkin ? 90 : 15), 0, 0, 1);
        }
        gl.glScalef(0.1f, 0.6f, 0.1f);
        // Applied after the rotation and scale, this shift moves the box 0.3 units along the
        // rotated arm, so the arm swings about the shoulder point set by the first translate.
        gl.glTranslatef(0, -0.5f, 0);
        drawBox(gl, new Texture[]{textures[14], textures[15], textures[12], textures[12], textures[12], textures[12]});
        gl.glPopMatrix();

        gl.glPushMatrix();
        
        gl.glTranslatef(0, 0.75f, 0.25f);
        gl.glRotatef(-armyaw, 1, 0, 0);


        if (hitstate > 0) {
            gl.glRotatef(90 + 50 * (float) Math.sin(hitstate * Math.PI / 180) + legyaw / 2, 0, 0, 1);
        } else {
            gl.glRotatef(legyaw / 2 + (player.zombieSkin ? 90 : 15), 0, 0, 1);
        }


        gl.glScalef(0.1f, 0.6f, 0.1f);
        gl.glTranslatef(0, -0.5f, 0);
        drawBox(gl, new Texture[]{textures[14], textures[15], textures[12], textures[12], textures[12], textures[12]});
        gl.glPopMatrix();

        gl.glPushMatrix();

        gl.glTranslatef(0, 0.1f, -0.12f);
        // Legs take the full swing with opposite signs while each arm takes half, so the gait
        // alternates.
        gl.glRotatef(legyaw, 0, 0, 1);
        gl.glScalef(0.15f, 0.8f, 0.15f);
        gl.glTranslatef(0, -0.5f, 0);
        drawBox(gl, new Texture[]{textures[14], textures[15], textures[13], textures[13], textures[13], textures[13]});
        gl.glPopMatrix();

        gl.glPushMatrix();

        gl.glTranslatef(0, 0.1f, 0.12f);
        gl.glRotatef(-legyaw, 0, 0, 1);
        gl.glScalef(0.15f, 0.8f, 0.15f);
        gl.glTranslatef(0, -0.5f, 0);
        drawBox(gl, new Texture[]{textures[14], textures[15], textures[13], textures[13], textures[13], textures[13]});
        gl.glPopMatrix();

        gl.glPopMatrix();

    }

    @Override
    public void update(int tick) {
        // How close below a rest angle the phase must be to snap there once the player stops.
        int legdiff = 15;

        boolean closeEnough = Math.abs(x - player.l.x) < 0.2 && Math.abs(y - player.l.y) < 0.2;

        // A model that has caught up with a stopped player and sits at a rest pose stays frozen.
        if (closeEnough && !player.isMoving && (walkState == 0 || walkState == 180)) {
            //noop
        } else {

            // When not moving, a phase of 346 to 359 snaps to 0 and 166 to 179 to 180 instead of
            // stepping 3 degrees; e.g. 350 becomes 0 on the next tick.
            if (walkState < 360 && walkState + legdiff > 360 && !player.isMoving) {
                walkState = 0;
            } else if (walkState < 180 && walkState + legdiff > 180 && !player.isMoving) {
                walkState = 180;
            } else {
                walkState = (walkState + 3) % 360;
            }
        }

        // From -1 with isAttacking set, the first tick gives 4 and keeps the flag; the next tick
        // clears it, and the phase climbs 5 per tick through 179 to 184, which resets it to -1, so
        // one swing lasts 37 ticks.
        if (player.isAttacking || hitstate != -1) {
            if(hitstate != -1) player.isAttacking = false;
            hitstate +=5f;
            if(!player.isAttacking && hitstate > 180)
                hitstate = -1;
            else
                hitstate%=180;
            
            
        }
        // Moves the drawn position a seventh of the remaining gap each tick: a gap of 7 becomes 6,
        // then about 5.14, so the model trails the player smoothly.
        x += (player.l.x - x) / 7f;
        y += (player.l.y - y) / 7f;

    }
}
