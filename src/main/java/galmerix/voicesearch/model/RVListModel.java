/*
 * Mutable pair of a title and a details string, each read and replaced through its own getter and
 * setter.
 */
package galmerix.voicesearch.model;

public class RVListModel {

    private String childDetails;
    private String title;

    public RVListModel(String childDetails, String title) {
        this.childDetails = childDetails;
        this.title = title;
    }

    public String getChildDetails() {
        return childDetails;
    }

    public void setChildDetails(String childDetails) {
        this.childDetails = childDetails;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
