package de.uni_kassel.features;

/**
 * Stand-in for the feature library's ReferenceHandler, which no package registry serves: only the
 * two enums that the model's {@code @Property} annotations name.
 */
public interface ReferenceHandler {

	/** How a property refers to its value: a plain attribute, or a link to one or many objects. */
	enum ReferenceKind {
		ATTRIBUTE, TO_ONE, TO_MANY
	}

	/** The link's adornment in the class diagram. */
	enum Adornment {
		NONE
	}
}
