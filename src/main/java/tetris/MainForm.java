/*
 * Builds one shared Options form with a note, two numeric fields for level and lines per level,
 * and Save and Cancel commands. get_mainForm builds the form only on the first call, taking the
 * starting field values from the Options passed then. Later calls return the same form and ignore
 * their arguments, so the fields do not reflect options changed afterwards.
 */
package tetris;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class MainForm extends Form {
  private TextField levelTextField;
  private Command formSaveCommand;
  private Command formCancelCommand;
  private StringItem stringItem;
  private TextField linesTextField;
  private Options options;

  private MainForm(String title, Options options) {
    super(title);
    this.options = options;
  }

  private static MainForm mainForm;

  /**
   * The listener set on the first call handles both Save and Cancel for as long as the form
   * exists.
   */
  public static MainForm get_mainForm(Options options, CommandListener listener) {
    if (MainForm.mainForm == null) {
      mainForm = new MainForm("Options", options);
      mainForm.stringItem = mainForm.get_stringItem();
      mainForm.levelTextField = mainForm.get_levelTextField();
      mainForm.linesTextField = mainForm.get_linesTextField();
      mainForm.append(mainForm.stringItem);
      mainForm.append(mainForm.levelTextField);
      mainForm.append(mainForm.linesTextField);
      mainForm.formSaveCommand = mainForm.get_saveCommand();
      mainForm.formCancelCommand = mainForm.get_cancelCommand();
      mainForm.addCommand(mainForm.formSaveCommand);
      mainForm.addCommand(mainForm.formCancelCommand);
      mainForm.setCommandListener(listener);
    }
    return mainForm;
  }

  /**
   * Each get_ method creates its item once and returns the cached item on later calls.
   */
  public StringItem get_stringItem() {
    if (stringItem == null) {
      stringItem = new StringItem(null, "You have to restart the game to take effect the new values");
    }
    return stringItem;
  }

  public TextField get_levelTextField() {
    if (levelTextField == null) {
      String value = String.valueOf(options.getLevel());
      // Input is numeric and limited to two characters, so values above 99 cannot be typed.
      levelTextField = new TextField("Level (speed)", value, 2, TextField.NUMERIC);
      levelTextField.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_TOP | Item.LAYOUT_RIGHT);
    }
    return levelTextField;
  }

  public TextField get_linesTextField() {
    if (linesTextField == null) {
      String value = String.valueOf(options.getLines());
      linesTextField = new TextField("Lines per level", value, 2, TextField.NUMERIC);
      linesTextField.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_TOP | Item.LAYOUT_RIGHT);
    }
    return linesTextField;
  }

  /**
   * Save is an OK command with priority 1, ahead of Cancel at priority 2.
   */
  public Command get_saveCommand() {
    if (formSaveCommand == null)
      formSaveCommand = new Command("Save", Command.OK, 1);
    return formSaveCommand;
  }

  public Command get_cancelCommand() {
    if (formCancelCommand == null)
      formCancelCommand = new Command("Cancel", Command.CANCEL, 2);
    return formCancelCommand;
  }
}
