/*
 * Mutable holder for one tile's data: a numeric pid, an icon string, a deep-link string, an
 * optional link and a list of carousel slides. The constructor sets the first three fields, and
 * the setters can change any of them later. Equality, hashing and the string form all cover the
 * same five fields. So a tile changed after being put in a hash-based collection will no longer be
 * found there.
 */
package com.tordero.widget.entities.tiles;

import com.tordero.widget.entities.CarouselSlide;

import java.util.List;
import java.util.Objects;

public class GenericTile {

    private int pid;
    private String icon;
    private String deepLink;
    private String link;
    private List<CarouselSlide> slides;

    /**
     * link and slides stay null here until their setters run, and Objects.equals treats two nulls
     * as equal.
     */
    public GenericTile(int pid, String icon, String deepLink) {
        this.pid = pid;
        this.icon = icon;
        this.deepLink = deepLink;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GenericTile that = (GenericTile) o;
        // slides is compared with List.equals, so two tiles match only if their slides are equal
        // element by element and in the same order.
        return pid == that.pid &&
                Objects.equals(icon, that.icon) &&
                Objects.equals(deepLink, that.deepLink) &&
                Objects.equals(link, that.link) &&
                Objects.equals(slides, that.slides);
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public int getPid() {
        return pid;
    }

    public List<CarouselSlide> getSlides() {
        return slides;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps equal tiles on equal hash
        // codes.
        return Objects.hash(pid, icon, deepLink, link, slides);
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSlides(List<CarouselSlide> slides) {
        this.slides = slides;
    }

    @Override
    public String toString() {
        return "GenericTile{" +
                "pid=" + pid +
                ", icon='" + icon + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", link='" + link + '\'' +
                ", slides=" + slides +
                '}';
    }
}
