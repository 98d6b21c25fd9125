/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call,
   a window listing the plan's tasks, and a start that opens the given estimate as a plan. */
package net.sourceforge.ganttproject;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import net.sourceforge.ganttproject.document.AbstractDocument;
import net.sourceforge.ganttproject.document.Document;
import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.TaskManager;
import net.sourceforge.ganttproject.task.TaskManagerImpl;
import net.sourceforge.ganttproject.task.dependency.TaskDependencyException;
import net.sourceforge.ganttproject.task.dependency.constraint.FinishStartConstraintImpl;
import si.norvarex.NorvarexOpenProject;
import si.norvarex.Verzija;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;

public class GanttProject extends JFrame implements IGanttProject {
    /** The running planner. */
    public static GanttProject projekt;

    /** Project data the plan file keeps besides its tasks. */
    public static class PrjInfos {
        public boolean koncniPopust;
        public String sortOrder = "";
    }

    public class DocumentManager {
        public Document getDocument(final String filePath) {
            return new AbstractDocument() {{ path = filePath; }};
        }
    }

    /** Reads and writes the plan file (.cgd): the tasks with their values, links and project data, as XML properties. */
    public class ProjectUIFacade {
        public void saveProject(Document doc) throws IOException {
            Properties p = new Properties();
            p.setProperty("koncniPopust", "" + prjInfos.koncniPopust);
            p.setProperty("sortOrder", prjInfos.sortOrder);
            Task[] tasks = taskManager.getTasks();
            for (int i = 0; i < tasks.length; i++) {
                GanttTask t = (GanttTask) tasks[i];
                String k = "task." + i + ".";
                p.setProperty(k + "id", "" + t.getTaskID());
                p.setProperty(k + "start", "" + t.start.getTimeInMillis());
                p.setProperty(k + "days", "" + t.days);
                for (Map.Entry<String, String> v : t.values.entrySet())
                    if (v.getValue() != null) p.setProperty(k + "v." + v.getKey(), v.getValue());
            }
            List<Task[]> deps = taskManager.getDependencyCollection().getDependencies();
            for (int i = 0; i < deps.size(); i++)
                p.setProperty("dep." + i, deps.get(i)[0].getTaskID() + " " + deps.get(i)[1].getTaskID());
            try (OutputStream out = new FileOutputStream(doc.getFilePath())) {
                p.storeToXML(out, Verzija.imePrograma);
            }
        }

        public void afterSaveProject(IGanttProject project) {
            refresh();
        }

        public void openProject(Document doc, IGanttProject project) throws IOException {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(doc.getFilePath())) {
                p.loadFromXML(in);
            }
            TaskManagerImpl tm = new TaskManagerImpl();
            for (int i = 0; p.getProperty("task." + i + ".id") != null; i++) {
                String k = "task." + i + ".";
                GanttTask t = (GanttTask) tm.createTask(Integer.parseInt(p.getProperty(k + "id")));
                t.start.setTimeInMillis(Long.parseLong(p.getProperty(k + "start")));
                t.days = Long.parseLong(p.getProperty(k + "days"));
                for (String n : p.stringPropertyNames())
                    if (n.startsWith(k + "v.")) t.values.put(n.substring(k.length() + 2), p.getProperty(n));
                tm.registerTask(t);
            }
            try {
                for (int i = 0; p.getProperty("dep." + i) != null; i++) {
                    String[] ids = p.getProperty("dep." + i).split(" ");
                    tm.getDependencyCollection().createDependency(tm.getTask(Integer.parseInt(ids[0])),
                            tm.getTask(Integer.parseInt(ids[1])), new FinishStartConstraintImpl());
                }
            } catch (TaskDependencyException e) {
                throw new IOException(e);
            }
            prjInfos.koncniPopust = Boolean.parseBoolean(p.getProperty("koncniPopust"));
            prjInfos.sortOrder = p.getProperty("sortOrder", "");
            taskManager = tm;
            document = doc;
            refresh();
        }
    }

    public class UndoManager {
        /**
         * Runs the edit at once and records nothing, so it cannot be undone afterwards, unlike the
         * GanttProject undo manager, which also keeps each edit for undo.
         */
        public void undoableEdit(String name, Runnable edit) {
            edit.run();
        }
    }

    public PrjInfos prjInfos = new PrjInfos();
    private final GanttOptions options = new GanttOptions();
    private TaskManager taskManager = new TaskManagerImpl();
    private Document document;
    private boolean askForSave;

    private final String[] stolpci = {"Postavka", "EM", "Cena/EM", "Količina", "Cena"};
    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() { return taskManager.getTaskCount(); }
        public int getColumnCount() { return stolpci.length; }
        public String getColumnName(int c) { return stolpci[c]; }

        public Object getValueAt(int r, int c) {
            Task t = taskManager.getTasks()[r];
            Object[] v = {t.getName(), t.getMyCenEM(), t.getMyCenCenaEM(), t.getMyCenKolicina(), t.getMyCenCena()};
            return v[c];
        }
    };

    public GanttProject() {
        projekt = this;
        add(new JScrollPane(new JTable(model)));
        setSize(900, 500);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (askForSave && document != null && JOptionPane.showConfirmDialog(GanttProject.this, "Shranim plan?",
                        getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    try {
                        saveProject();
                    } catch (IOException x) {
                        JenLog.logErr(x.toString());
                    }
                }
            }
        });
        refresh();
    }

    public GanttOptions getOptions() { return options; }
    public TaskManager getTaskManager() { return taskManager; }
    public IGanttProject getProject() { return this; }
    public void setDocument(Document document) { this.document = document; }
    public DocumentManager getDocumentManager() { return new DocumentManager(); }
    public ProjectUIFacade getProjectUIFacade() { return new ProjectUIFacade(); }
    public UndoManager getUndoManager() { return new UndoManager(); }
    public void setAskForSave(boolean askForSave) { this.askForSave = askForSave; }

    public boolean saveProject() throws IOException {
        if (document == null) return false;
        getProjectUIFacade().saveProject(document);
        askForSave = false;
        return true;
    }

    public void refresh() {
        setTitle(Verzija.imePrograma + (document != null ? " - " + new File(document.getFilePath()).getName() : ""));
        model.fireTableDataChanged();
    }

    /** Starts the planner with the program texts; a given estimate file is opened as a plan. */
    public static void main(final String[] args) {
        JBundle.naloziSporocila();
        SwingUtilities.invokeLater(() -> {
            GanttProject p = new GanttProject();
            p.setVisible(true);
            if (args.length > 0) NorvarexOpenProject.odpriProjekt(p, args[0]);
            p.refresh();
        });
    }
}
