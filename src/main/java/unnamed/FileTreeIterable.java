/*
 * Walks a file tree lazily and yields the root and everything under it, either top-down, with each
 * directory before its contents, or bottom-up, with each directory after them. The iterator keeps
 * a stack with one node per open directory. computeNext asks the top node for its next file, pops
 * nodes that run dry, pushes a new node for each subdirectory it meets, and returns any other
 * file. A root that is a plain file is yielded once, and a root that is neither a file nor a
 * directory yields nothing.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class FileTreeIterable implements ItemSource<File> {
    public final File root;
    public final WalkDirection direction;
    public final int maxDepth;

    public FileTreeIterable(File root, WalkDirection direction) {
        this.root = root;
        this.direction = direction;
        // Integer.MAX_VALUE makes the depth limit in computeNext unreachable in practice, so every
        // subdirectory is descended.
        this.maxDepth = Integer.MAX_VALUE;
    }

    @Override
    public Iterator<File> iterator() {
        return new FileTreeIterator();
    }

    public abstract static class DirectoryNode extends Node {
        public DirectoryNode(File file) {
            super(file);
        }
    }

    public abstract static class Node {
        public final File file;

        public Node(File file) {
            this.file = file;
        }

        public abstract File next();
    }

    public final class FileTreeIterator extends BufferedIterator<File> {
        public final ArrayDeque<Node> stack;

        public FileTreeIterator() {
            stack = new ArrayDeque<>();
            if (root.isDirectory()) {
                stack.push(toNode(root));
            } else if (root.isFile()) {
                stack.push(new SingleFileNode(root));
            } else {
                state = 3;
            }
        }

        @Override
        public void computeNext() {
            File nextValue;
            while (true) {
                // The loop peeks rather than pops: a node stays on the stack until its next
                // returns null, so a directory's remaining children come after the whole subtree
                // of any child it pushed.
                Node topEntry = stack.peek();
                if (topEntry == null) {
                    nextValue = null;
                    break;
                }
                File next = topEntry.next();
                if (next == null) {
                    stack.pop();
                } else if (Intrinsics.areEqual(next, topEntry.file) || !next.isDirectory() || stack.size() >= maxDepth) {
                    nextValue = next;
                    break;
                } else {
                    // Pushing without yielding lets the new node decide when its directory
                    // appears: first in top-down order, last in bottom-up order.
                    stack.push(toNode(next));
                }
            }
            // State 1 with nextValue set marks a file as ready; state 3 marks the walk as finished
            // once the stack is empty.
            if (nextValue != null) {
                this.nextValue = nextValue;
                state = 1;
            } else {
                state = 3;
            }
        }

        public final DirectoryNode toNode(File file) {
            // Only ordinals 0 and 1 are handled, choosing top-down or bottom-up; any other
            // constant throws NoBranchMatchedException.
            int ordinal = direction.ordinal();
            if (ordinal == 0) {
                return new TopDownDirectoryNode(file);
            }
            if (ordinal == 1) {
                return new BottomUpDirectoryNode(file);
            }
            throw new NoBranchMatchedException();
        }

        public final class SingleFileNode extends Node {
            public boolean visited;

            public SingleFileNode(File file) {
                super(file);
                Intrinsics.checkNotNullParameter(file, "rootFile");
            }

            @Override
            public File next() {
                // Returns the root file once, then null, so computeNext pops the node and the walk
                // ends.
                if (visited) {
                    return null;
                }
                visited = true;
                return file;
            }
        }

        public final class TopDownDirectoryNode extends DirectoryNode {
            public boolean rootVisited;
            public File[] children;
            public int childIndex;

            public TopDownDirectoryNode(File file) {
                super(file);
                Intrinsics.checkNotNullParameter(file, "rootDir");
            }

            @Override
            public File next() {
                if (!rootVisited) {
                    Objects.requireNonNull(FileTreeIterable.this);
                    rootVisited = true;
                    return file;
                }
                File[] children = this.children;
                // After the directory itself, children are listed on the second call; listFiles
                // returns null on an I/O error, and that case, like an empty directory, ends this
                // node with no children.
                if (children != null && childIndex >= children.length) {
                    Objects.requireNonNull(FileTreeIterable.this);
                    return null;
                } else if (children == null) {
                    File[] listFiles = file.listFiles();
                    this.children = listFiles;
                    if (listFiles == null) {
                        Objects.requireNonNull(FileTreeIterable.this);
                    }
                    File[] children2 = this.children;
                    if (children2 == null || children2.length == 0) {
                        Objects.requireNonNull(FileTreeIterable.this);
                        return null;
                    }
                }
                File[] children3 = this.children;
                Intrinsics.checkNotNull(children3);
                // Children are handed out one per call, in the order listFiles returned them; for
                // a directory a with files x and y, the order is a, x, y.
                int i = this.childIndex;
                this.childIndex = i + 1;
                return children3[i];
            }
        }

        public final class BottomUpDirectoryNode extends DirectoryNode {
            public boolean rootVisited;
            public File[] children;
            public int childIndex;
            public boolean childrenLoaded;

            public BottomUpDirectoryNode(File file) {
                super(file);
                Intrinsics.checkNotNullParameter(file, "rootDir");
            }

            @Override
            public File next() {
                // Children are listed on the first call, before the directory itself;
                // childrenLoaded is set only when listFiles returns null, so a failed listing is
                // not retried.
                if (!childrenLoaded && children == null) {
                    Objects.requireNonNull(FileTreeIterable.this);
                    File[] listFiles = file.listFiles();
                    this.children = listFiles;
                    if (listFiles == null) {
                        Objects.requireNonNull(FileTreeIterable.this);
                        this.childrenLoaded = true;
                    }
                }
                File[] children = this.children;
                // Once children run out, or none could be listed, the directory itself is returned
                // once and then null; for a with x and y, the order is x, y, a.
                if (children == null || childIndex >= children.length) {
                    if (rootVisited) {
                        Objects.requireNonNull(FileTreeIterable.this);
                        return null;
                    }
                    rootVisited = true;
                    return file;
                }
                Intrinsics.checkNotNull(children);
                int i = this.childIndex;
                this.childIndex = i + 1;
                return children[i];
            }
        }
    }
}
