/*
 * Callbacks for a project being modified, saved, closed, about to open and opened; Stub gives
 * empty bodies so listeners override only what they need.
 */
package net.sourceforge.ganttproject;

public interface ProjectEventListener {

	public void projectModified();

	public void projectSaved();

	public void projectClosed();

	public void projectWillBeOpened();
	public void projectOpened();

	public static class Stub implements ProjectEventListener {
		public void projectClosed() {
		}

		public void projectModified() {
		}

		public void projectSaved() {
		}

		public void projectWillBeOpened() {
		}

		public void projectOpened() {
		}
	}
}
