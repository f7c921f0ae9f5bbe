/* Stand-in for the station framework (a host program), not the real one: only the members the module calls. */
package javax.baja.control;

public interface BIWritablePoint
{
}
