/*
 * Holds one bulletin's text fields. Its setters fill it and the bulletin list adapter reads it
 * when a row binds. Every field is a String that stays null until set; the image field may also
 * hold the text "null" when there is no image.
 */
package Modal;

public class Bulletin_List_Modal {
    /**
     * These fields are package-private, so other classes in Modal can reach them without the
     * accessors.
     */
    String title,message,city_name,thana_name,bulletin_image,thana_phone;

    public String getTitle() {
        return title;
    }
    public String getThana_phone() {
        return thana_phone;
    }

    public void setThana_phone(String thana_phone) {
        this.thana_phone = thana_phone;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBulletin_image() {
        return bulletin_image;
    }

    public void setBulletin_image(String bulletin_image) {
        this.bulletin_image = bulletin_image;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getThana_name() {
        return thana_name;
    }

    public void setThana_name(String thana_name) {
        this.thana_name = thana_name;
    }
}
