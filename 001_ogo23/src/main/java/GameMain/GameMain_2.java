package GameMain;

import Data.AttackMessage;
import Data.ScoreMessage;
import Data.StateMessage;

import MainPackage.Main;

import Network.Settings;

import Pickups.Pickup;

import Players.Player;

import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.Timer;

import ogo23.Vector;

public class GameMain_2 {	
	private static final int	TIME_PER_TICK = 25;	
	public static final float	BITE_RADIUS = 15;

	public Player[]			players;
	public Player			ownPlayer;	
	public ArrayList<Pickup> pickups;
	public int				amountOfPickups;
	public float			time;

	public boolean			hasMouseFocus;
	public boolean			hasChatFocus;
	public String			chatString;
	public ArrayList<String> chat;

	public ArrayList<Pickup> itemBuffer;
	
	public final ArrayList<Integer> downKeys;
	
	public Maze				maze;
	public Minimap			minimap;

	private Timer			timer;
	private GameUpdater gameUpdater;
	public boolean			canMoveThroughWall;
	public boolean			movingThroughWall;
	
	/**
	 * If multiplayer the player needs to see the scoreboard,
	 * therefor set to true.
	 */
	public boolean drawScoreBox;
	
	Sound s;
	
	/**
	 * Constructor for a game.
	 * @param players
	 * @param ownPlayer
	 * @param pickups
	 * @throws FileNotFoundException 
	 */
	public GameMain_2(Player players[], Player ownPlayer, ArrayList<Pickup> pickups) throws FileNotFoundException {
		amountOfPickups = 45;
		
		this.players = players;		
		this.ownPlayer = ownPlayer;
		// 2048/16 gives a threshold of 128. A missing map file throws out of the constructor.
		maze = new Maze(parseMap("Maps/DouchesHebben11Gaten.txt", 2048.0/16.0));
		
		if(pickups == null) {
			this.pickups = new ArrayList<Pickup>();
		}
		else {
			this.pickups = pickups;
		}	
		
		minimap = new Minimap();

		time = 0;

		hasMouseFocus = true;		
		hasChatFocus = false;
		chatString = "";
	
		itemBuffer = new ArrayList<Pickup>();	
		
		drawScoreBox = false;
		
		downKeys = new ArrayList<Integer>();
		gameUpdater = new GameUpdater(this, downKeys);
		// Once startGame runs, this ticks every 25 ms on the Swing event thread.
		timer = new Timer(TIME_PER_TICK, gameUpdater);	
	
		movingThroughWall = false;
		canMoveThroughWall = false;
		
		chat = new ArrayList<String>();
		
		s = new Sound(true);

	}
	
	/**
	 * Make host state leading.
	 * @param msg authorative game message from network
	 */
	public StateMessage updateGame(StateMessage msg) {

		// Update global time
		time = Math.max(time, msg.clock);
		// The clock never moves backwards, either locally or in the returned message.
		msg.clock = time;
		
		// Update players
		for(int i = 0; i < Settings.totalPlayers; i++) {
			// Our own slot overwrites the message, and the other slots are copied from it. Both
			// arrays need Settings.totalPlayers entries.
			if(i == Settings.mynr) {
				msg.players[i].hp = ownPlayer.hp;
				msg.players[i].l = ownPlayer.l;
				msg.players[i].pickup = ownPlayer.pickup;
				msg.players[i].speed = ownPlayer.speed;
			}
			else {
				this.players[i].hp = msg.players[i].hp;
				this.players[i].l  = msg.players[i].l;
				this.players[i].pickup = msg.players[i].pickup;
				this.players[i].speed = msg.players[i].speed;
			}
		}

		
		
		
		return msg;
		
	}
	
	public void startGame() {
		timer.start();
	}
	
	/**
	 * Stop the game and cleanup stuff
	 */
	public void endGame() {
		
		// Stop and cleanup game
		timer.stop();
		if(!ownPlayer.isZombie) {
			ownPlayer.score += time;			
		}
		ownPlayer.isMoving = false;
		ownPlayer.attackTime = 0;

		// Inform other players
		ScoreMessage m = new ScoreMessage(ownPlayer.name, ownPlayer.score);
		Main.tokenRing.sendMessage(m.toString());
	
		showScoreBoard();
		
	}

	public void addScore(ScoreMessage m) {
		System.out.println("adding score from " + m.name);
		for(int i = 0; i < players.length; i++) {
			// The first name match wins, and an unknown name changes nothing.
			if(players[i].name.equals(m.name)) {
				players[i].setScore(m.score);
				break;
			}
		}
		System.out.println("scores are now:");
		for(int i = 0; i < players.length; i++) System.out.print(players[i].score + ", ");
	}
	
	private void showScoreBoard() {
		drawScoreBox = true;
	}

	public void moveOwnPlayer(Vector v) {
		moveOwnPlayer(v.x, v.y);
	}
	
	/*
	 * Moves the own player with xdir and ydir
	 */
	public void moveOwnPlayer(float xdir, float ydir){
		// This also keeps totSpeed below from being zero.
		if(Math.abs(xdir) + Math.abs(ydir) == 0)
			return;

		/*
		 * First we check if it is even possible to go in the
		 * direction we want to go. If we are trying to move
		 * outside the map, we won't allow this.
		 */
		if(!insideMap(ownPlayer.l.x + xdir, ownPlayer.l.y + ydir)){
			// Leaving the map ends a wall pass and re-arms it.
			if (movingThroughWall){
				canMoveThroughWall = true;
				movingThroughWall = false;
			}
			return;
		}
		
		// Collision
		if(collision(ownPlayer.l.x + xdir, ownPlayer.l.y + ydir)){
			// Hitting a wall spends canMoveThroughWall to start a pass. Without a pass the move is
			// dropped.
			if(canMoveThroughWall){
				movingThroughWall = true;
				canMoveThroughWall = false;
			}
			
		    // speed boost code
			if (movingThroughWall){
			    // Each retry lengthens the step by 1 in L1 norm, so (0.3, 0.1) becomes (1.05,
			    // 0.35). It stops at a free spot or once the target leaves the map.
			    float totSpeed = Math.abs(xdir) + Math.abs(ydir);
			    float xpart = xdir / totSpeed;
			    float ypart = ydir / totSpeed;
			    
			    moveOwnPlayer(xdir + xpart, ydir + ypart);
			}
		}
		else {
			//ok, now that that is done, let's move the player.
			if (movingThroughWall) movingThroughWall = false;
			ownPlayer.updateLocation(xdir, ydir);
		}
	}
	
	public void moveOwnPlayer(double xdir, double ydir) {
		moveOwnPlayer((float)xdir, (float)ydir);
	}
	

	public void convertPlayer(Player player) {
		player.convertToZombie();
	}

	
	public void attack() {
		// Only zombies can attack, and only once attackTime reaches maxAttackTime, the cap that
		// GameUpdater applies.
		if (!ownPlayer.isZombie || ownPlayer.attackTime < Player.maxAttackTime){
			return;
		}
		
		ownPlayer.attackTime = 0;
		ownPlayer.isAttacking = true;
		

		AttackMessage m = new AttackMessage(ownPlayer.name, ownPlayer.l);
		Main.tokenRing.sendMessage(m.toString());
		System.out.println("send Attack message");
	}
	
	public Point pickupNextLoc() {
		int n = maze.walls.length * maze.walls[0].length;
		
		// Probes jump ahead 0 to 2*width-1 cells with wrap-around until they find a -1 cell with
		// no pickup. If there is none, the loop never ends. Returned coordinates are 3 times the
		// cell index.
		int i = (int)(Math.random() * n );
		int x = i % maze.walls.length;
		int y = i / maze.walls.length;
		while(maze.walls[x][y] != -1 || pickupAtLocation(3 * x, 3 * y) != null) {
			i += (int)(Math.random() * 2 * maze.walls.length);
			i %= n;
			x = i % maze.walls.length;
			y = i / maze.walls.length;
		}
		return new Point(3 * x, 3 * y);	
	}
	
	public Pickup pickupAtLocation(float x, float y){
		float pickupsize = 1; 
		for(int i=0; i < pickups.size(); i++){
			Pickup p = pickups.get(i);
			if(p.x - pickupsize < x && p.x + pickupsize > x
					&& p.y - pickupsize < y && p.y + pickupsize > y){
				return p;
			}
		}
		return null;
	}
	
	public ArrayList<Pickup> generatePickups() {
		// The new list is the game's list while it fills, so pickupNextLoc skips its cells.
		ArrayList<Pickup> list = pickups = new ArrayList<Pickup>();
		for(int i = 0; i < amountOfPickups; i++) {
			Point p = pickupNextLoc();
			// Types 9 to 13 fold into 1, so type 1 has odds of 6/14 and each other type 1/14.
			int rnd = (int)(Math.random() * 14); 
			if (rnd > 8) rnd = 1; // values above 8 fall back to type 1
			list.add(Pickup.makePickup(rnd, p.x, p.y, this));
		}
		return list;
	}
	
	/**
	 * Builds a 2d array parsing the file @fileName for a maze 
	 * @param fileName
	 * @param threshold
	 * @return Maze array
	 * @throws FileNotFoundException
	 */
	private static int[][] parseMap(String fileName, double threshold) throws FileNotFoundException {
		Scanner sc = new Scanner(new File(fileName));
		// First come the width and height, then width*height values with x varying fastest.
		int width = Integer.parseInt(sc.next());
		int height = Integer.parseInt(sc.next());
		System.out.println(width + "  " + height);

		int maze[][] = new int[width][height];
		for (int i = 0; i < width*height; i++) {
			// Values below the threshold become 2. The rest become 1 and end up as -1, the only
			// cell blockCollision lets through.
			maze[i%width][i/width] = (Double.parseDouble(sc.next()) < threshold) ? 2 : 1;
		}
		sc.close();
		
		int walls[][] = new int[width][height];
		// calculate walls
		for (int i = 0; i < width*height; i++) {
			int x = i%width, y = i/width;
			if (maze[x][y] == 1) {
				walls[x][y] = -1;
				continue;
			} else {
				// Bits 1, 2, 4 and 8 stand for x-1, x+1, y+1 and y-1. A bit stays set only if that
				// neighbour is a value-1 cell, and map edges clear it. A cell at x=0 with value-1
				// cells on its other sides gives 15^1 = 14.
				int s = 15;
				if (x < 1) {
					s ^= 1;
				} else {
					if (maze[x-1][y] == 2) {
						s ^= 1;
					}
				}
				if (x > width-2) {
					s ^= 2;
				} else {
					if (maze[x+1][y] == 2) {
						s ^= 2;
					}
				}
				if (y > height-2) {
					s ^= 4;
				} else {
					if (maze[x][y+1] == 2) {
						s ^= 4;
					}
				}
				if (y < 1) {
					s ^= 8;
				} else {
					if (maze[x][y-1] == 2) {
						s ^= 8;
					}
				}
				walls[x][y] = s;
			}
		}
		return walls;
	}	
	
	/*
	 *  Checks for collisions in 9 blocks around (x, y). For each of these blocks, the
	 *  function 'blockCollision' is used to see if a collision may have occurred in that block. 
	 */
	private boolean collision(float x, float y){
		// Adding half of the 3-unit cell before dividing picks the nearest cell centre: x=4.6
		// gives 6.1/3, which is cell 2.
		int mazeLocX = (int)((x + 1.5) / 3);
		int mazeLocY = (int)((y + 1.5) / 3);

		
		// This check runs before any array access, so the indices stay inside walls. Each
		// neighbour below is bounds-guarded as well.
		if(!insideMap(x + 1.5f, y + 1.5f)) return true;

		else if(mazeLocX > 0 && mazeLocY > 0 && blockCollision(mazeLocX - 1, mazeLocY - 1, x, y)){
			return true;
		}
		else if(mazeLocY > 0 && blockCollision(mazeLocX, mazeLocY - 1, x, y)){
			return true;
		}
		else if(mazeLocX < maze.walls.length - 1 && mazeLocY > 0 && blockCollision(mazeLocX + 1, mazeLocY - 1, x, y)){
			return true;
		}
		else if(mazeLocX > 0 && blockCollision(mazeLocX - 1, mazeLocY, x, y)){
			return true;
		}
		else if(blockCollision(mazeLocX, mazeLocY, x, y)){
			return true;
		}
		else if(mazeLocX < maze.walls.length - 1 && blockCollision(mazeLocX + 1, mazeLocY, x, y)){
			return true;
		}
		else if(mazeLocX > 0 && mazeLocY < maze.walls[0].length - 1 && blockCollision(mazeLocX - 1, mazeLocY + 1, x, y)){
			return true;
		}
		else if(mazeLocY < maze.walls[0].length - 1 && blockCollision(mazeLocX, mazeLocY + 1, x, y)){
			return true;
		}
		else if(mazeLocX < maze.walls.length - 1 && mazeLocY < maze.walls[0].length - 1 && blockCollision(mazeLocX + 1, mazeLocY + 1, x, y)){
			return true;
		}
		
		return false;
	}
	
	private boolean blockCollision(int x, int y, float xx, float yy){
		// 1.85 is more than half a 3-unit cell, so adjacent wall cells block overlapping 3.7-unit
		// squares with no gap between them.
		float halfBlockSize = 1.85f;
		
		if(maze.walls[x][y] != -1){
			if(x * 3 - halfBlockSize < xx && xx < (x * 3) + halfBlockSize){
				if(y * 3 - halfBlockSize < yy && yy < (y * 3) + halfBlockSize){
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean insideMap(float x, float y){
		if(x >= 0 && x < maze.walls.length * 3 &&
			y >= 0 && y < maze.walls[0].length * 3){
			return true;
		}
		else return false;
	}
}
