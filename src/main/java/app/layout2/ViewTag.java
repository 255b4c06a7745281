/*
 * Fixes the alignment at CENTER and builds the tag from the class name, giving
 * app.layout2.ViewTag-CENTER.
 */
package app.layout2;

public final class ViewTag {
  public final Alignment alignment;
  public final String tag;

  public ViewTag() {
    Alignment alignment = Alignment.CENTER;
    this.alignment = alignment;
    this.tag = ViewTag.class.getName() + "-" + alignment;
  }
}
