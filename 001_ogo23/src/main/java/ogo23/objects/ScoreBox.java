/*
 * While game.drawScoreBox is set, draws a centred "Scores" heading with an underline, then one row
 * per player with name and score, ordered from highest score down by indexes.
 */
package ogo23.objects;

import GameMain.GameMain_2;

import Players.Player;

import com.sun.opengl.util.GLUT;

import java.awt.Point;

import javax.media.opengl.GL;

import ogo23.Drawable2d;

public class ScoreBox extends Drawable2d {

    GameMain_2 game;
    public ScoreBox(Point dimensions, GameMain_2 game) {
        super(dimensions);
        this.game = game;
    }

    @Override
    public void draw(GL gl, GLUT glut) {

        if(!game.drawScoreBox)
            return;
        
        int fontHeight = 18;
        int xdim = dimensions.x;
        int ydim = dimensions.y;
        // Starts above the middle by one row per player: 4 players on a 600-pixel screen start at
        // 228.
        int yloc = ydim/2 - game.players.length*fontHeight;

        int[] indexes = indexes(game.players);
        
        gl.glColor3f(0, 1, 0);
        printText(xdim/2-29, yloc, "Scores", gl, glut);
        gl.glBegin(GL.GL_LINES);
            gl.glVertex2i(xdim/2-29, yloc+3);
            gl.glVertex2i(xdim/2+29, yloc+3);
        gl.glEnd();

        // Leaves a blank row between the heading and the first player.
        yloc +=2*fontHeight;

        gl.glColor3f(0.22352941f, 1, 0.19607843f);

        for(int i = 0; i < game.players.length; i++) {
            String uname = game.players[indexes[i]].name;
            printText(xdim/2-150, yloc, uname, gl, glut);

            String score = Integer.toString(game.players[indexes[i]].score);
            printText(xdim/2+100, yloc, score, gl, glut);
            yloc+=fontHeight;
        }
    }

    void printText(int x, int y, String s, GL gl, GLUT glut) {
        gl.glRasterPos2i(x, y);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, s);
    }

    @Override
    public void update(int tick) {}

    /**
     * Selection by repeated maximum: each pass takes the highest remaining score and marks its
     * slot -1 so later passes skip it. The comparison is strict, so equal scores keep array order;
     * scores 5, 9, 5 give indexes 1, 0, 2.
     */
    public int[] indexes(Player[] players) {
        int[] tosort = new int[players.length];

        for(int i = 0; i< players.length; i++)
            tosort[i] = players[i].score;

        int[] indexes = new int[tosort.length];

        for(int i = 0; i < tosort.length; i++) {
            int max = -1, index = - 1;
            for(int j = 0; j < tosort.length; j++) {
                if(max < tosort[j]) {
                    index = j;
                    max = tosort[j];
                }
            }
            tosort[index] = -1;
             
            indexes[i] = index;
        }
        return indexes;
    }
}
