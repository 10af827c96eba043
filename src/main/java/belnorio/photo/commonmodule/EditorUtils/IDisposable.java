/*
 * Single-method contract: implementers expose a no-argument dispose() with no result.
 */
package belnorio.photo.commonmodule.EditorUtils;

public interface IDisposable {
	void dispose();
}
