/*
 * Marks an action as a move, the kind Holder.move consumes.
 */
package se.bravotro;

public class Move extends Action
{
}
