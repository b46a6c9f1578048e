/*
 * Lists the server versions the packet wrappers tell apart, each paired with the display string
 * returned by getName.
 */
package me.torlefen.anticheat.util.wrapped;

public enum Version {

    V1_7("1.7"),
    V1_8("1.8"),
    V1_8_3("1.8.3"),
    V1_8_4("1.8.4"),
    V1_9("1.9"),
    V1_10("1.10"),
    V1_11("1.11"),
    V1_12("1.12"),
    v1_14_3("1.14.3");

    String name;

    Version(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
