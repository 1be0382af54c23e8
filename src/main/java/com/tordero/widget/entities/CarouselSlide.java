/*
 * Holds a slide's icon and deep-link strings; equals and hashCode both use exactly these two
 * fields, null-tolerant through Objects, so two slides with the same pair match as map keys or set
 * members.
 */
package com.tordero.widget.entities;

import java.util.Objects;

public class CarouselSlide {

    private String icon;
    private String deepLink;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a
        // CarouselSlide.
        if (o == null || getClass() != o.getClass()) return false;
        CarouselSlide that = (CarouselSlide) o;
        return Objects.equals(icon, that.icon) &&
                Objects.equals(deepLink, that.deepLink);
    }

    @Override
    public int hashCode() {
        return Objects.hash(icon, deepLink);
    }

    @Override
    public String toString() {
        return "CarouselSlide{" +
                "icon='" + icon + '\'' +
                ", deepLink='" + deepLink + '\'' +
                '}';
    }
}
