/* Stand-in for the base.libs library: a callback for the end of a task. */
package base.libs.myinterface;

public interface IClose {
	void onClose();
}
