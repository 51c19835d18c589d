/*
 * Holds the details of a logged-in user, all set once through the constructor. Lombok's @Data adds
 * getters, setters, equals, hashCode and toString.
 */
package cdss.guide.cerebrovascular.data.model;

import lombok.Data;

@Data
public class LoggedInUser {

    private String userId;
    private String displayName;
    private String hospital;
    private String position;
    private String email;

    public LoggedInUser(String userId, String displayName, String hospital, String position, String email) {
        this.userId = userId;
        this.displayName = displayName;
        this.hospital = hospital;
        this.position = position;
        this.email = email;
    }
}
