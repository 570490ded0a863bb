import com.fenvetro.dxchartpro.theme.color.ChartColor;
import com.fenvetro.dxchartpro.theme.color.ColorType;
import com.google.gson.Gson;

/**
 * Builds a custom color from red, green, blue and a transparency percent given as arguments, and
 * prints what the theming module makes of it.
 */
public class ChartColorExample {

    /**
     * Needs four integer arguments (red, green, blue, transparency percent); channels outside
     * 0..255 throw IllegalArgumentException.
     */
    public static void main(String[] args) {
        ChartColor color = ChartColor.valueOf(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                Integer.parseInt(args[2]));
        System.out.println(color + " " + color.toColor());
        System.out.println("contrast: " + ChartColor.chooseContrastColorTo(color,
                ChartColor.valueOf(0, 0, 0), ChartColor.valueOf(255, 255, 255)));
        // Gson writes alpha as field "a"; percent 40 gives alpha 102.
        System.out.println(new Gson().toJson(color.createTransparentColor(Integer.parseInt(args[3]))));
        System.out.println(ChartColor.valueOf(ColorType.FOREGROUND));
    }

}
