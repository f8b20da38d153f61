import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * This class represents the screen that is used for 
 * changing sound settings, e.g. On/Off.
 */

public final class SoundSettingsForm 
extends Form 
implements CommandListener
{
	/**
	 * Reference to the Fishing MIDlet.
	 */
	private Fishing game;
	
	/** Back command. */
	private Command backCommand;
	
	private ChoiceGroup soundChoice;
	
	private int languageId; // 1: Vietnamese, 0: English
	/**
	 * The constructor of the SoundSettingsForm.
	 * Creates and adds all the components to this 
	 * Form.
	 * @param game reference to the Fishing MIDlet
	 */
	public SoundSettingsForm(Fishing game, final int languageId)
	{
		// Create the form with an empty string for the title.
		super("");
		
		// Set the Fishing reference.
		this.game = game;
		
		this.languageId = languageId;
	
		// Create the ChoiceGroup, the choices
		// and the back command.
		if (this.languageId == 0) {
			soundChoice = new ChoiceGroup("Sound", Choice.EXCLUSIVE);
			
			soundChoice.append("ON", null);
			soundChoice.append("OFF", null);
			backCommand = new Command("Back", Command.BACK, 1);
		}
		else {
			soundChoice = new ChoiceGroup("Âm thanh", Choice.EXCLUSIVE);
			
			soundChoice.append("Bật", null);
			soundChoice.append("Tắt", null);
			backCommand = new Command("Trở về", Command.BACK, 1);
		}
		// Append the ChoiceGroup to the Form,
		// add the back command
		// to the Form and set the CommandListener
		// to this SoundSettingsForm object.
		append(soundChoice);
		addCommand(backCommand);
		setCommandListener(this);
	}

	/**
	 * Implementation of the CommandListener interface.
	 * Activates the GameMenuCanvas when the back command is 
	 * pressed.
	 */
	public final void commandAction(Command c, 
			Displayable d)
	{
		if(c == backCommand)
		{
			// Store the current sound setting.
			game.soundOn = game.isSound();
			// Recreate the GameMenuCanvas.
			try 
			{
				game.setSunnetCanvas(new GameMenuCanvas(this.game, this.game.soundOn), languageId);
			} 
			catch (Exception e) 
			{
				// Do nothing
			}
			game.langId = languageId;
			// Activate the GameMenuCanvas.
			game.display.setCurrent(game.getSunnetCanvas());
		
			Runtime.getRuntime().gc(); // Call the Garbage
										// Collector to free up
	    								// memory.
		}
	}

	public final ChoiceGroup getSoundChoice() {
		return soundChoice;
	}

}
