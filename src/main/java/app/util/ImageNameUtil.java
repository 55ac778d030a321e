/*
 * Inserts suffix before every ".jpg" in the name, or before every ".png" when no ".jpg" occurs, so
 * "a.jpg" with "_s" gives "a_s.jpg"; other names come back unchanged and null gives null.
 */
package app.util;

public class ImageNameUtil {
    public static String appendSuffix(String name,String suffix){
        if(name != null ){
            if(name.contains(".jpg")){
                return name.replace(".jpg",suffix+".jpg");
            }else{
                return name.replace(".png",suffix+".png");
            }
        }
        return null;
    }
}
