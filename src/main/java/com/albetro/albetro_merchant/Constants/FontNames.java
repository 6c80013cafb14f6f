/*
 * Lists the relative paths of bundled font files as instance fields, so an object must be created
 * to read them. For Lato, LATO_REGULAR resolves to the light file and LATO_SEMI_BOLD to the
 * regular file.
 */
package com.albetro.albetro_merchant.Constants;

public class FontNames {

    public String RALEWAY_REGULAR = "fonts/Raleway.ttf";
    public String RALEWAY_BOLD = "fonts/RalewayBold.ttf";
    public String RALEWAY_SEMI_BOLD = "fonts/RalewaySemiBold.ttf";

    /**
     * Two icon sets appear: the _5 files in .otf and separate files in .ttf.
     */
    public String FONTAWESOME_BRANDS = "fonts/fa_brands_5.otf";
    public String FONTAWESOME_REGULAR = "fonts/fa_regular_5.otf";
    public String OLD_FONTAWESOME_REGULAR = "fonts/fa_regular.ttf";
    public String FONTAWESOME_SOLIDS = "fonts/fa_solids_5.otf";
    public String FONTAWESOME_OLD_SOLIDS = "fonts/fa_solid.ttf";

    public String LATO_REGULAR = "fonts/Lato-Light.ttf";
    public String LATO_BOLD = "fonts/Lato-Bold.ttf";
    public String LATO_SEMI_BOLD = "fonts/Lato-Regular.ttf";


    public String JOSEFIN_SANS_BOLD = "fonts/JosefinSans_Bold.ttf";
    public String JOSEFIN_SANS_SEMIBOLD = "fonts/JosefinSans_SemiBold.ttf";
}
