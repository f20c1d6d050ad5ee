package MainPackage;

import Data.LobbyData;

import GUI.LobbyFrame;

import GameMain.GameMain_2;

import Network.TCP.tcpTokenRing;

import java.io.FileNotFoundException;

import ogo23.SimpleJOGL;

public class Main
{

	public static LobbyData lobbyData;
	public static LobbyFrame lf;
	/**
	 * Null until a StartGameMessage is handled in tcpServerThread, which assigns a new ring here.
	 */
	public static tcpTokenRing tokenRing;
	public static GameMain_2 gm;
	public static SimpleJOGL sjgl;
	//   Default textures/sounds
	public static String texturePack = "REALISM";
	public static String soundPack = "DUKE";


	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) throws FileNotFoundException
	{
		lobby();
	}

	/**
	 * Initialize Lobby and load the Lobby GUI
	 */
	private static void lobby()
	{
		lobbyData = new LobbyData();
		lf = new LobbyFrame();
	}
}
