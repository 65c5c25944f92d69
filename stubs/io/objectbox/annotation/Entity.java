// Stand-in for ObjectBox's @Entity annotation (marks a stored class; the layout comes from its <Entity>_ class).
package io.objectbox.annotation;

public @interface Entity {
}
