package de.uni_kassel.features.annotation.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import de.uni_kassel.features.ReferenceHandler.Adornment;
import de.uni_kassel.features.ReferenceHandler.ReferenceKind;

/**
 * Stand-in for the feature library's Property annotation, which no package registry serves: marks
 * a model field or accessor with the property it belongs to, and for a link its partner's name.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
	String name();

	String partner() default "";

	ReferenceKind kind() default ReferenceKind.ATTRIBUTE;

	Adornment adornment() default Adornment.NONE;
}
