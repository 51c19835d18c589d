/*
 * Registration details for a new user; Lombok @Data supplies accessors for all six fields.
 */
package cdss.guide.cerebrovascular.models;

import lombok.Data;

@Data
public class RegisterUser {
    private String hospital;
    private String position;
    private String email;
    private String mobileNumber;
    private String password;
    private String name;
}
