/*
 * Tests the plugin's commands against a deep-stubbed server mock. Before each test, a fresh temp
 * folder gets a config with three entries and the plugin is enabled from the real plugin.yml;
 * tests run commands as mocked players and check the console's teleport dispatches or the saved
 * config.
 */
package prison;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import cn.nukkit.*;
import cn.nukkit.command.*;
import cn.nukkit.plugin.*;
import cn.nukkit.utils.*;
import java.nio.file.*;
import org.junit.*;

public class MainClassTest
{
  Server server = mock(Server.class, RETURNS_DEEP_STUBS);
  /**
   * Deep stubs return this same mock on later getConsoleSender calls, so dispatches verified
   * against it match the plugin's.
   */
  CommandSender console = server.getConsoleSender();
  MainClass plugin = new MainClass();
  Path config;

  @Before
  public void enable() throws Exception
  {
    Path folder = Files.createTempDirectory("prison");
    // Bob's quoted '100' is a string, not an int, and Alex's 99 is too low.
    config = Files.write(folder.resolve("config.yml"), "Steve: 100\nAlex: 99\nBob: '100'\n".getBytes());
    plugin.init(null, server, new PluginDescription(Utils.readFile("src/main/resources/plugin.yml")), folder.toFile(), null);
    plugin.setEnabled(true);
  }

  Player run(String command, String name)
  {
    // Fails early if the command is not declared in plugin.yml.
    assertTrue(plugin.getDescription().getCommands().containsKey(command));
    Player player = when(mock(Player.class).getName()).thenReturn(name).getMock();
    plugin.onCommand(player, when(mock(Command.class).getName()).thenReturn(command).getMock(), command, null);
    return player;
  }

  @Test
  public void freeNeedsAnIntOfAtLeast100()
  {
    verify(run("free", "Steve")).sendMessage(anyString());
    verify(server).dispatchCommand(console, "tp \"Steve\" 130 65 129");
    for (String name : new String[] {"Alex", "Bob", "Nobody"})
    {
      verify(run("free", name), never()).sendMessage(anyString());
    }
    // Default times(1) proves Steve's teleport was the only dispatch overall.
    verify(server).dispatchCommand(any(), any());
  }

  @Test
  public void prisonSendsThePlayerToPrison()
  {
    run("prison", "Big Steve");
    verify(server).dispatchCommand(console, "tp \"Big Steve\" -94 70 -125");
  }

  @Test
  public void disablingSavesTheConfig() throws Exception
  {
    plugin.getConfig().set("Alex", 100);
    plugin.setEnabled(false);
    // Checks the saved file has the new value, not the original 99.
    assertTrue(Files.readAllLines(config).contains("Alex: 100"));
  }
}
