/*
 * Thesis with integer id, title and content; Lombok generates accessors plus no-arg and all-args
 * constructors.
 */
package cdss.guide.cerebrovascular.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Thesis {
    private int id;
    private String title;
    private String content;
}
