package kids.com.kidslearning;

/**
 * One entry of assets/animals.json: the name spoken, the raw sound played and the drawable shown.
 */
public class Animals {

    private String name;
    private String sound;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
