/*
 * Declares a class with no fields, constructors or methods.
 */
package jalroBex.commands;

public class ReloadCommand {
}
