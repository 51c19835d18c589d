/*
 * Lombok holder pairing a URL with its display text.
 */
package cdss.guide.cerebrovascular.models;

import lombok.Data;

@Data
public class HomeItem {
  private String url;
  private String text;
}
