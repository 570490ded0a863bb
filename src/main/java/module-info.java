module dxchartpro.theming {
    requires dxchartpro.config.api;
    requires dxchartpro.localization.base;
    requires com.google.gson;
    requires java.base;
    requires java.desktop;
    requires org.jetbrains.annotations;
    requires org.slf4j;
    requires static lombok;

    exports com.fenvetro.dxchartpro.theme;
    exports com.fenvetro.dxchartpro.theme.color;
    exports com.fenvetro.dxchartpro.theme.model;
    exports com.fenvetro.dxchartpro.theme.styles;
    // Gson builds and fills these types by reflection, so their packages must be opened to it, not
    // only exported.
    opens com.fenvetro.dxchartpro.theme to com.google.gson;
    opens com.fenvetro.dxchartpro.theme.model to com.google.gson;
    opens com.fenvetro.dxchartpro.theme.color to com.google.gson;
}
