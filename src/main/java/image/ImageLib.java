/*
 * Builds the program's shared SWT resources (cursors, fonts, colors and images) and publishes them
 * through public static fields, so any code can read them without holding an instance. Nothing is
 * set until the constructor runs with a Display, so the fields read null before that. Each
 * construction creates fresh resources and overwrites the static references, so other code sees
 * the objects of the most recent construction. All of these resources are tied to the Display
 * passed in.
 */
package image;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/*********************************************************************************************************
* Klasse zum Definieren der Schriftarten und Schriftfarben,
* desweiteren ist hier das Symbol für das Programm abgelegt
*********************************************************************************************************/
public class ImageLib
{
  // Fonts
  public static Font     StandartFont;
  public static Font     StandartFontBold;
  /**
   * Same face as the two standard fonts but at 12 point bold; all three heights are in points, so
   * their pixel size follows the screen resolution.
   */
  public static Font     FontHeader;
  // Colors
  public static Color    Color_Black;
  public static Color    Color_Grey;
  public static Color    Color_Blue;
  public static Color    Color_Blue_Light;
  public static Color    Color_Green;
  public static Color    Color_KAG_Blue;
  public static Color    Color_KAG_Blue_Background;
  public static Color[]  Color_Kennlinie;
  public static Color    Color_Light_Red;
  public static Color    Color_Magenta;
  public static Color    Color_Red;
  public static Color    Color_White;
  public static Color    Color_Yellow;
  public static Color    Color_DarkGrey;
  public static Color    Color_Orange;
  public static Color    Color_Violet;
  public static Color    Color_Red_Light;
  public static Color    Color_Green_Light;
  /**
   * The fifteen numbered colors are plain RGB values built in the constructor; numbers 8, 10 and
   * 14 all hold 151,14,83 but are separate Color objects, so == tells them apart while equals,
   * which compares RGB and device, treats them as the same.
   */
  public static Color    Color_pantasun_color1;
  public static Color    Color_pantasun_color2;
  public static Color    Color_pantasun_color3;
  public static Color    Color_pantasun_color4;
  public static Color    Color_pantasun_color5;
  public static Color    Color_pantasun_color6;
  public static Color    Color_pantasun_color7;
  public static Color    Color_pantasun_color8;
  public static Color    Color_pantasun_color9;
  public static Color    Color_pantasun_color10;
  public static Color    Color_pantasun_color11;
  public static Color    Color_pantasun_color12;
  public static Color    Color_pantasun_color13;
  public static Color    Color_pantasun_color14;
  public static Color    Color_pantasun_color15;
  // Cursor
  public static Cursor   Cursor_Hand;
  public static Cursor   Cursor_Arrow;
  public static Cursor   Cursor_Sizeall;
  // Programm Icon
  public static Image[]  ProgramIcon;
  /**
   * Holds eleven entries, where Scala[n] is loaded from the file named scala plus n, for n from 0
   * to 10; an index outside that range throws ArrayIndexOutOfBoundsException.
   */
  public static Image[]  Scala;
  public static Image    PantaRheiLogo_Red;
  public static Image    PantaRheiLogo_Yellow;
  public static Image    PantaRheiLogo_Green;
  public static Image    HW42Icon;
  public static Image    HW63Icon;
  public static Image    HW75Icon;
  public static Image    USVIcon;
  public static Image    AoutIcon;
  public static Image    Info;
  public static Image    Profile;
  public static Image    Mode;
  public static Image    Settings;
  public static Image    Delete;
  public static Image    Add;
  public static Image    Help;
  public static Image    More;
  public static Image    Less;
  public static Image    Wave;
  public static Image    Flow;
  public static Image    Light;
  public static Image    Random;
  public static Image    IO;
  public static Image    NIO;
  public static Image    Hourglass;
  public static Image    Power_On;
  public static Image    Power_Off;
  public static Image    Manual;
  
  /**
   * Creates the resources in a fixed order: cursors, fonts, colors, then images, with ProgramIcon
   * holding five sizes from 16 to 128 pixels in ascending order. If any step throws, the fields
   * assigned before it already hold the new objects, while the later ones keep their earlier
   * value, which is null on the first construction.
   */
  public ImageLib(Display display)
  {
    // Cursor
    Cursor_Hand    = new Cursor(display, SWT.CURSOR_HAND);
    Cursor_Arrow   = new Cursor(display, SWT.CURSOR_ARROW);
    Cursor_Sizeall = new Cursor(display, SWT.CURSOR_SIZEALL);
        
    // Fonts
    StandartFont     = new Font(display,"Tahoma",8,SWT.NORMAL);
    StandartFontBold = new Font(display,"Tahoma",8,SWT.BOLD);
    FontHeader       = new Font(display,"Tahoma",12,SWT.BOLD);
    
    // Farben
    Color_KAG_Blue_Background        = new Color(display, 212, 221, 238);
    Color_KAG_Blue                   = new Color(display, 0, 92, 162);
    Color_DarkGrey                   = display.getSystemColor(SWT.COLOR_DARK_GRAY);
    Color_Grey                       = display.getSystemColor(SWT.COLOR_GRAY);
    Color_White                      = display.getSystemColor(SWT.COLOR_WHITE);
    Color_Red                        = new Color(display, 255, 0,0);
    Color_Light_Red                  = new Color(display, 255, 220,220);
    Color_Magenta                    = new Color(display, 255, 0, 255);
    Color_Green                      = new Color(display, 0, 128, 0);
    Color_Blue                       = new Color(display, 0, 0, 255);
    Color_Black                      = display.getSystemColor(SWT.COLOR_BLACK);
    Color_Yellow                     = display.getSystemColor(SWT.COLOR_YELLOW);
    Color_Orange                     = new Color(display, 255, 213, 128);
    Color_Violet                     = new Color(display, 238, 130, 238);
    Color_Blue_Light                 = new Color(display, 173, 216, 230);
    Color_Red_Light                  = new Color(display, 255, 127, 127);
    Color_Green_Light                = new Color(display, 144, 238, 144);
    Color_pantasun_color1            = new Color(display, 238, 34, 12);
    // color2 and color5 hold black and white as their own objects, independent of Color_Black and
    // Color_White, which come from the system palette.
    Color_pantasun_color2            = new Color(display, 0, 0, 0);
    Color_pantasun_color3            = new Color(display, 200, 200, 200);
    Color_pantasun_color4            = new Color(display, 115, 253, 234);
    Color_pantasun_color5            = new Color(display, 255, 255, 255);
    Color_pantasun_color6            = new Color(display, 97, 216, 54);
    Color_pantasun_color7            = new Color(display, 181, 23, 0);
    Color_pantasun_color8            = new Color(display, 151, 14, 83);
    Color_pantasun_color9            = new Color(display, 255, 240, 86);
    Color_pantasun_color10           = new Color(display, 151, 14, 83);
    Color_pantasun_color11           = new Color(display, 255, 100, 78);    
    Color_pantasun_color12           = new Color(display, 0,162,255);
    Color_pantasun_color13           = new Color(display, 0,77,128);
    Color_pantasun_color14           = new Color(display, 151,14,83);
    Color_pantasun_color15           = new Color(display, 255,66,161);    
    
    // Icons
    ProgramIcon = new Image[] {new Image(display, ImageLib.class.getResourceAsStream("Logo_kugel_16_16.png")),
                               new Image(display, ImageLib.class.getResourceAsStream("Logo_kugel_32_32.png")),
                               new Image(display, ImageLib.class.getResourceAsStream("Logo_kugel_48_48.png")),
                               new Image(display, ImageLib.class.getResourceAsStream("Logo_kugel_64_64.png")),
                               new Image(display, ImageLib.class.getResourceAsStream("Logo_kugel_128_128.png"))};                  
                                
    // Each getResourceAsStream name is relative to the package of ImageLib, so the PNG files must
    // lie in the image folder on the classpath. A missing file yields a null stream, the Image
    // constructor then throws, and the rest of the constructor does not run.
    Scala           = new Image[] {new Image(display, ImageLib.class.getResourceAsStream("scala0.png")),
                                   new Image(display, ImageLib.class.getResourceAsStream("scala1.png")),
                                   new Image(display, ImageLib.class.getResourceAsStream("scala2.png")),
                                   new Image(display, ImageLib.class.getResourceAsStream("scala3.png")),
                                   new Image(display, ImageLib.class.getResourceAsStream("scala4.png")),
                                   new Image(display, ImageLib.class.getResourceAsStream("scala5.png")),
                                   new Image(display, ImageLib.class.getResourceAsStream("scala6.png")),
                                   new Image(display, ImageLib.class.getResourceAsStream("scala7.png")),
                                   new Image(display, ImageLib.class.getResourceAsStream("scala8.png")),
                                   new Image(display, ImageLib.class.getResourceAsStream("scala9.png")),
                                   new Image(display, ImageLib.class.getResourceAsStream("scala10.png"))};  
                                    
    // The device icons load the same way, one PNG file per field.
    HW42Icon       = new Image(display, ImageLib.class.getResourceAsStream("HW42_Icon.png"));
    HW63Icon       = new Image(display, ImageLib.class.getResourceAsStream("HW63_Icon.png"));
    HW75Icon       = new Image(display, ImageLib.class.getResourceAsStream("HW75_Icon.png"));
    USVIcon        = new Image(display, ImageLib.class.getResourceAsStream("USV_Icon.png"));
    AoutIcon       = new Image(display, ImageLib.class.getResourceAsStream("Aout_Icon.png"));
    // The three logo variants differ only in the file they load, so code can switch a single label
    // between red, yellow and green by swapping these images.
    PantaRheiLogo_Red      = new Image(display, ImageLib.class.getResourceAsStream("logo_red.png"));
    PantaRheiLogo_Green      = new Image(display, ImageLib.class.getResourceAsStream("logo_green.png"));
    PantaRheiLogo_Yellow      = new Image(display, ImageLib.class.getResourceAsStream("logo_yellow.png"));
    
    // Menu icons
    Info           = new Image(display, ImageLib.class.getResourceAsStream("info.png"));
    Profile        = new Image(display, ImageLib.class.getResourceAsStream("profile.png"));
    Settings       = new Image(display, ImageLib.class.getResourceAsStream("settings.png"));
    Mode           = new Image(display, ImageLib.class.getResourceAsStream("modus.png"));
    Delete         = new Image(display, ImageLib.class.getResourceAsStream("delete.png"));
    Add            = new Image(display, ImageLib.class.getResourceAsStream("plus.png"));
    Help           = new Image(display, ImageLib.class.getResourceAsStream("help.png"));
    More           = new Image(display, ImageLib.class.getResourceAsStream("more.png")); 
    Less           = new Image(display, ImageLib.class.getResourceAsStream("less.png"));
    Wave           = new Image(display, ImageLib.class.getResourceAsStream("wave.png")); 
    Flow           = new Image(display, ImageLib.class.getResourceAsStream("flow.png"));
    Light          = new Image(display, ImageLib.class.getResourceAsStream("sun_icon.png"));
    Random         = new Image(display, ImageLib.class.getResourceAsStream("random_icon.png"));
    IO             = new Image(display, ImageLib.class.getResourceAsStream("io.png"));
    NIO            = new Image(display, ImageLib.class.getResourceAsStream("nio.png"));
    Hourglass      = new Image(display, ImageLib.class.getResourceAsStream("hourglass.png"));
    // The On and Off images are two separate resources, so showing a state change means swapping
    // between these fields.
    Power_On    = new Image(display, ImageLib.class.getResourceAsStream("power_on.png"));
    Power_Off     = new Image(display, ImageLib.class.getResourceAsStream("power_off.png"));
    // This is the last resource created, so a constructor that returns normally has found every
    // image stream it asked for.
    Manual          = new Image(display, ImageLib.class.getResourceAsStream("manual.png"));
  }
  
}
