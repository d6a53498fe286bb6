/*
 * Marks an action as a pass, which Holder.move skips.
 */
package se.bravotro;

public class Pass extends Action
{
}
