/*
 * Draws a centred rounded box holding a message wrapped into lines, with an optional image on its
 * left or right. showError and showInfo differ only in fill colour. Both wrap the text, size the
 * box from the widest line and the taller of text and image, draw the text and then the image, and
 * return the painted area so the caller can repaint just that region. width and height give the
 * area to centre in, and sizeChanged keeps them current.
 */
package tetris;

import graphics.Color;
import graphics.Fonts;
import graphics.ImagePosition;
import graphics.Rectangle;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MessageBox {
  /**
   * Padding in pixels added around the content on each side of the box.
   */
  private final int MESSAGE_TAB_0 = 5;
  private final int MESSAGE_TAB_1  = MESSAGE_TAB_0 * 2;

  private int width;
  private int height;

  private String message;
  private Image image;

  private ImagePosition imagePosition = ImagePosition.IMAGE_POSITION_LEFT;

  public MessageBox(int width, int height) {
    this(width, height,null, null);
  }

  public MessageBox(int width, int height, String message) {
    this(width, height, message, null);
  }

  public MessageBox(int width, int height, String message, Image image) {
    this.width = width;
    this.height = height;
    this.message = message;
    this.image = image;
  }

  public void sizeChanged(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setImage(Image image) {
    this.image = image;
  }

  public void setImagePosition(ImagePosition imagePosition) {
    this.imagePosition = imagePosition;
  }


  public Rectangle showError(Graphics g) {
    return this.showMessage(g, Color.LightRed, Color.LightYellow, Fonts.MediumFont);
  }

  public Rectangle showInfo(Graphics g) {
    return this.showMessage(g, Color.LightGreen, Color.LightYellow, Fonts.MediumFont);
  }

  /**
   * Example with a 240x320 area, three lines at most 150 wide and a 16-pixel font, no image: the
   * content is 150x48, placed at x = (240 - 150 - 10)/2 = 40 and y = (320 - 48)/2 = 136. The 10
   * reserves the padding on both sides.
   */
  private Rectangle getMessageRectangle(Font font,String[] stringVec) {
    int actWidth =  this.getMaxStringWidth(stringVec, font);
    if (image != null)
      actWidth += image.getWidth();

    int moveWidth = (this.width - actWidth - MESSAGE_TAB_1) / 2;

    int actHeight = font.getHeight() * stringVec.length;
    if (image != null) {
      if (image.getHeight() > actHeight)
        actHeight = image.getHeight();
    }
    int moveHeight = (this.height - actHeight) / 2;

    return new Rectangle(moveWidth, moveHeight, actWidth, actHeight);
  }

  /**
   * With the image on the left, the text area starts after it; with the image on the right, the
   * text keeps the full x.
   */
  private Rectangle getTextMessageRectangle(Rectangle messageRect) {
    int actX = messageRect.x;
    int actWidth = messageRect.width;

    if (image != null) {
      if (imagePosition == ImagePosition.IMAGE_POSITION_LEFT) {
        actX += image.getWidth();
        actWidth -= image.getWidth();
      }
    }

    return new Rectangle(actX,messageRect.y,actWidth,messageRect.height);
  }

  /**
   * The image is centred vertically when it is shorter than the content. In the left position it
   * starts one padding into the box, just before the text; in the right position its x comes from
   * the area width and it follows the widest text line plus one pixel.
   */
  private void drawImage(Graphics g, Rectangle messageRect, Font font, String[] stringVec) {
    if (image != null) {
      int actY = messageRect.y;
      int actX = messageRect.x;

      if (messageRect.height > image.getHeight())
        actY = messageRect.y + ((messageRect.height - image.getHeight()) / 2);

      if (imagePosition ==  ImagePosition.IMAGE_POSITION_LEFT)
        actX = messageRect.x + MESSAGE_TAB_0;
      if (imagePosition ==  ImagePosition.IMAGE_POSITION_RIGHT)
        actX = (this.width - messageRect.width) / 2 + getMaxStringWidth(stringVec,font) + 1;

      g.drawImage(image, actX, actY, Graphics.TOP | Graphics.LEFT);
    }
  }

  private Rectangle showMessage(Graphics g, Color back, Color fore, Font font) {
    String[] stringVec = this.getVectorMessage(this.message, MESSAGE_TAB_0, font);
    Rectangle messageRect = this.getMessageRectangle(font, stringVec);

    g.setColor(back.getRGB());
    g.setFont(font);

    // The box starts TAB_0 above the content and adds 2*TAB_0 to its width and height, so the
    // example above spans from (40,131) at a size of 160x58.
    g.fillRoundRect(messageRect.x, messageRect.y - MESSAGE_TAB_0, messageRect.width + (2 * MESSAGE_TAB_0), messageRect.height + (2 * MESSAGE_TAB_0), MESSAGE_TAB_0, MESSAGE_TAB_0);

    g.setColor(fore.getRGB());
    g.drawRoundRect(messageRect.x, messageRect.y - MESSAGE_TAB_0, messageRect.width + (2 * MESSAGE_TAB_0) - 1,  messageRect.height + (2 * MESSAGE_TAB_0) - 1, MESSAGE_TAB_0, MESSAGE_TAB_0);

    // Lines are spaced evenly over the content height; when there are no lines, the spacing falls
    // back to the image height.
    int actY = 0;
    if (stringVec.length > 0) {
      actY = messageRect.height / stringVec.length;
    }
    else {
      if (this.image != null)
         actY = this.image.getHeight();
    }

    Rectangle messTextRect = this.getTextMessageRectangle(messageRect);

    for (int i = 0; i < stringVec.length; i++) {
      g.drawString(stringVec[i], messTextRect.x + MESSAGE_TAB_0, messTextRect.y + (i * actY), Graphics.TOP | Graphics.LEFT);
    }

    this.drawImage(g, messageRect, font, stringVec);

    // The returned area is one pixel wider and taller than the filled box.
    return new Rectangle(messageRect.x, messageRect.y - MESSAGE_TAB_0, messageRect.width + (2 * MESSAGE_TAB_0) + 1,  messageRect.height + (2 * MESSAGE_TAB_0) + 1);
  }

  /**
   * The wrap width leaves the border on both sides plus room for the image: width 240, border 5
   * and image 32 leave 198 pixels.
   */
  private String[] getVectorMessage(String source,int borderWidth,Font font) {
    int imageWidth = this.image == null ? 0 : this.image.getWidth();
    return Text.transformMessageToArray(source, font, this.width - (borderWidth * 2) - imageWidth);
  }

  /**
   * Returns the widest line in pixels, or 0 for an empty array.
   */
  private int getMaxStringWidth(String[] array,Font font) {
    int result = 0;
    for (int i=0; i < array.length; i++) {
      if (i==0)
        result = font.stringWidth(array[i]);
      else {
        if (result < font.stringWidth(array[i]))
          result = font.stringWidth(array[i]);
      }
    }
    return result;
  }
}
