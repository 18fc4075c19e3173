/*
 * File system view for a file chooser that offers one directory as both the only root and the home
 * directory. It declines to create folders by returning null.
 */
package dk.telneto.model.graphic.adv;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

class SingleDirFileSystemView extends FileSystemView {
	private File dir;
	
	public SingleDirFileSystemView(String path) {
		dir = new File(path);
	}

	@Override
	public File createNewFolder(File containingDir) {
		return null;
	}

	@Override
	public File[] getRoots() {
		return new File[] { dir };
	}

	@Override
	public boolean isRoot(File file) {
		try {
			return dir.getCanonicalPath().equals(file.getCanonicalPath());
		}
		catch(IOException e) {
			return false;
		}
	}

	@Override
	public File getHomeDirectory() {
		return dir;
	}
}
