/*
 * Checks the text protocol in both directions. Each message type is written with toString and read
 * back by one shared Parser. The asserts pin the fields that survive, the errors a malformed lobby
 * raises, and how StartGameMessage places this machine in the ring and fills the static Settings.
 * TestSupport.reset runs after each test because Settings and the other statics persist between
 * tests in one JVM.
 */
package Data;

import Network.Settings;

import Players.Location;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ParserTest {

    Parser parser = new Parser();

    @After
    public void tearDown() throws Exception {
        MainPackage.TestSupport.reset();
    }

    @Test
    public void everyMessageTypeReadsBackWhatItWrites() {
        // Each round trip casts the parser's result, so a wrong message type fails here with a
        // ClassCastException before any field is compared.
        ChatMessage chat = (ChatMessage) parser.parse(new ChatMessage("Ann", "hello there").toString());
        assertEquals("Ann", chat.name);
        assertEquals("hello there", chat.content);
        ScoreMessage score = (ScoreMessage) parser.parse(new ScoreMessage("Ann", 42).toString());
        assertEquals("Ann", score.name);
        assertEquals(42, score.score);
        AttackMessage attack = (AttackMessage) parser.parse(new AttackMessage("Zed", new Location(1.5f, 2f), true).toString());
        assertEquals("Zed", attack.attacker);
        assertEquals(1.5f, attack.l.x, 0);
        assertEquals(2f, attack.l.y, 0);
        assertTrue(attack.succes);
        JoinMessage join = (JoinMessage) parser.parse(new JoinMessage("127.0.0.1", 1338, "Bob").toString());
        assertEquals("127.0.0.1:1338:Bob", join.ip + ":" + join.port + ":" + join.name);
        LobbyMessage lobby = (LobbyMessage) parser.parse(new LobbyMessage(new String[] {"127.0.0.1", "127.0.0.1"},
                new int[] {1337, 1338}, new String[] {"Host", "Bob"}).toString());
        assertEquals("127.0.0.1:1338:Bob", lobby.ips[1] + ":" + lobby.port[1] + ":" + lobby.name[1]);
        // An unknown type name is expected to yield null rather than an exception.
        assertNull(parser.parse("Type: NONSENSE\n|"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aCountBeyondTheListedEntriesIsRefused() {
        // NR claims five entries while only one entry line follows. The parser must refuse the
        // count instead of reading past the list.
        parser.parse("Type: LOBBY\nNR: 5\n127.0.0.1:1337:Host\n\n|");
    }

    @Test
    public void anEmptyNameSurvivesJoinLobbyAndStartGameAndShowsTheHostname() {
        assertEquals("", ((JoinMessage) parser.parse(new JoinMessage("127.0.0.1", 1338, "").toString())).name);
        LobbyMessage lobby = (LobbyMessage) parser.parse("Type: LOBBY\nNR: 1\n127.0.0.1:1338:\n\n|");
        assertEquals("", lobby.name[0]);
        assertEquals("localhost", lobby.toLobbyData().data.get(0).data[0]);
        LobbyData d = new LobbyData();
        d.newClient("127.0.0.1", "localhost", 0, "");
        StartGameMessage start = (StartGameMessage) parser.parse(new StartGameMessage(d).toString());
        assertEquals("", start.lm.name[0]);
    }

    @Test
    public void startGameNumbersThisMachineByItsAddressAndNamesTheNextInTheRing() {
        LobbyData d = new LobbyData();
        d.newClient("127.0.0.1", "localhost", 1337, "Host");
        // This machine's own address is listed second. So it is numbered 1 of 2, and its next
        // player wraps round to the first entry.
        d.newClient(OwnData.get().IP, "me", 1338, "Me");
        assertEquals("127.0.0.1", new StartGameMessage(d).getNext());
        assertEquals(1, Settings.mynr);
        assertEquals(2, Settings.totalPlayers);
        // With this machine's entry removed, getNext is expected to give null.
        d.data.remove(1);
        assertNull(new StartGameMessage(d).getNext());
    }
}
