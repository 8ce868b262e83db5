package prison;

import cn.nukkit.Player;
import cn.nukkit.command.Command;
import cn.nukkit.command.CommandSender;
import cn.nukkit.command.ConsoleCommandSender;
import cn.nukkit.event.Listener;
import cn.nukkit.plugin.PluginBase;
import cn.nukkit.utils.TextFormat;

public class MainClass extends PluginBase implements Listener
{
  /**
   * Registers this plugin as its own event listener, so any handler methods it declares receive
   * server events.
   */
  public void onEnable()
  {
    getServer().getPluginManager().registerEvents(this, this);
  }
  
  public void onDisable()
  {
    // Writes the config to disk on shutdown, keeping the per-player values that the free command
    // reads.
    saveConfig();
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (sender instanceof Player && cmd.getName().equals("free"))
    {
      Player p = (Player)sender;
      // A player with no integer entry is refused; a value of 99 fails and 100 passes. A refused
      // player gets no message.
      if ((getConfig().isInt(p.getName())) && (getConfig().getInt(p.getName()) >= 100))
      {
        p.sendMessage(TextFormat.DARK_GREEN + "You have randsomed yourself from prison!");
        ConsoleCommandSender console = getServer().getConsoleSender();
        // The quoted name keeps names with spaces as one argument. The console runs the command,
        // so the player needs no teleport permission.
        String command = "tp \"" + p.getName() + "\" 130 65 129";
        getServer().dispatchCommand(console, command);
      }
    }
    else if (sender instanceof Player && cmd.getName().equals("prison"))
    {
      Player p = (Player)sender;
      ConsoleCommandSender console = getServer().getConsoleSender();
      String command = "tp \"" + p.getName() + "\" -94 70 -125";
      getServer().dispatchCommand(console, command);
    }
    // Returns true for every command, so the server never shows usage text.
    return true;
  }
}
