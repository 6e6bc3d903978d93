/*
 * A subject's identity is its name alone. equals and hashCode both use only the name, so changing
 * the colour through setColor keeps a Subject in the same place in a hash set or map.
 */
package com.telnedor.myapplication;

/**
 * A subject: a name and its colour. Two subjects with the same name are equal, whatever their
 * colour.
 */
public class Subject {

    private final String name;
    private String color;

    public Subject(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        // Two null names count as equal. Because instanceof is used, an instance of a subclass can
        // also equal a Subject.
        return o instanceof Subject && (name == null ? ((Subject) o).name == null : name.equals(((Subject) o).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
