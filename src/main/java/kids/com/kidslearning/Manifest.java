/*
 * Holds the name of the custom C2D_MESSAGE permission as a string constant.
 */
package kids.com.kidslearning;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.kidsapptech.kidslearning.permission.C2D_MESSAGE";
    }
}
