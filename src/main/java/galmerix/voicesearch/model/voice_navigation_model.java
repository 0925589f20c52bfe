/*
 * Plain holder of three public strings, a description, a distance and a title, set together once.
 */
package galmerix.voicesearch.model;

public class voice_navigation_model {
    public String description;
    public String distance;
    public  String title;

    public voice_navigation_model(String description, String distance, String title) {
        this.description = description;
        this.distance = distance;
        this.title = title;
    }
}
