/**
 * Exports the color package and opens it to Gson for reflective access to its fields.
 */
module dxchartpro.theming {
    requires com.google.gson;
    requires java.base;
    requires java.desktop;
    requires org.jetbrains.annotations;
    requires org.slf4j;
    requires static lombok;

    exports com.fenvetro.dxchartpro.theme.color;
    opens com.fenvetro.dxchartpro.theme.color to com.google.gson;
}
