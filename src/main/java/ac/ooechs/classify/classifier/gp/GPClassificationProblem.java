package ac.ooechs.classify.classifier.gp;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.multiclass.BetterDRS;
import ac.essex.gp.multiclass.CachedOutput;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.Div;
import ac.essex.gp.nodes.Max;
import ac.essex.gp.nodes.Mean;
import ac.essex.gp.nodes.Min;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.PercentDiff;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.ercs.PercentageERC;
import ac.essex.gp.nodes.ercs.SmallDoubleERC;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.ercs.TinyDoubleERC;
import ac.essex.gp.nodes.math.Exp;
import ac.essex.gp.nodes.math.Log;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.ooechs.classify.data.Data;

import java.util.Vector;

/**
 * This class is responsible for providing an interface that allows the underlying GP engine to build a
 * classification model; it must be trained with a set of data.
 * The problem itself builds a PCM which stores this model and allows a program to be interpreted into a categorical result.
 * Training samples with a weight of zero are skipped, which allows the problem to be boosted.
 */
public class GPClassificationProblem extends Problem {
    protected Vector<Data> trainingData;
    protected ProblemSettings p;

    protected int classID;
    protected int secondClassID = -1;

    public GPClassificationProblem(int classID, int secondClassID, ProblemSettings p, Vector<Data> trainingData) {
        this.classID = classID;
        this.secondClassID = secondClassID;
        this.p = p;
        this.trainingData = trainingData;
    }

    /**
     * Allows the current config properties to be downloaded from a problem.
     *
     * @return the settings of this problem
     */
    public ProblemSettings getProblemSettings() {
        return p;
    }

    /**
     * This is used by the underlying GP engine to get a display name for the problem
     *
     * @return String name of the problem
     */
    public String getName() {
        return "Classification " + p.toString();
    }

    /**
     * This initialises the GP engine with certain parameters.
     * It registers nodes for the formulas that we allow the GP Engine to use.
     * In this context specifically we allow it to use arithmetic, accumulators, math functions, constants and the data value terminals.
     *
     * @param e      The evolutionary engine responsible for doing the GP work.
     * @param params The GPParams object that is used to set global parameters for the underlying GP Engine.
     */
    @SuppressWarnings("unchecked")
    public void initialise(Evolve e, GPParams params) {
        p.apply(e);

        params.registerNode(new Add());
        params.registerNode(new Mul());
        params.registerNode(new Sub());
        params.registerNode(new Div());

        // Accumulators:
        params.registerNode(new Mean());
        params.registerNode(new PercentDiff());

        // Math:
        params.registerNode(new Log());
        params.registerNode(new Exp());

        params.registerNode(new Max());
        params.registerNode(new Min());

        params.registerNode(new SmallIntERC());
        params.registerNode(new SmallDoubleERC());
        params.registerNode(new TinyDoubleERC());
        params.registerNode(new PercentageERC());


        // Data get Functions:
        // registered by number of data value that can be looked up
        int numColumns = trainingData.elementAt(0).getColumnCount();
        for (int i = 0; i < numColumns; i++) {
            params.registerNode(new DataValueTerminal(i));
        }
    }

    /**
     * This is a customization point for the GP Engine.
     * By doing this we allow for properties to be applied prior to the execution of the Evolve engine.
     *
     * @param params The GPParams that will be registered with the evolve engine.
     */
    public void customiseParameters(GPParams params) {
        p.apply(params);
    }

    /**
     * This is the classification model building portion of this engine.
     * Each sample of the training data is run through the program and the result is stored in the PCM.
     * This method can be considered a type of decoder since the GP engine itself is only build to operate on single inputs and single outputs.
     * This provides the hook which allows for multiple inputs and outputs for each program.
     *
     * @param data The DataStack object that will be used to allow for the program to execute with reference to the data.
     * @param ind  The individual/program that we want to classify and test fitness on.
     * @return BetterDRS The Dynamic Range Selector that will be used to classify future results,
     * or null if the program does not use the data values.
     */
    private BetterDRS buildProgramClassificationMap(DataStack data, Individual ind) {
        // A separate builder per program, filled only from samples with a non-zero weight, each
        // added with its own weight.
        BetterDRS pcm = new BetterDRS(100, classID);

        for (int i = 0; i < trainingData.size(); i++) {
            Data d = trainingData.elementAt(i);
            if (d.weight != 0) {
                int classID = getClassID(d);
                // Point the feature terminals at this sample before executing the program.
                DataValueTerminal.currentValues = d.values;
                double result = ind.execute(data);

                if (data.usesImaging) {
                    pcm.addResult(result, classID, d.weight);
                } else {
                    // A program that never read a feature cannot separate samples. Returning null
                    // makes evaluate assign it the worst fitness.
                    return null;
                }
            }
        }

        pcm.calculateThresholds();

        return pcm;
    }

    /**
     * Maps a sample to its target class. When classID is -1, the sample's own class is kept.
     * Otherwise members of classID keep it and every other sample becomes class 0.
     */
    private int getClassID(Data d) {
        if (classID == -1) return d.classID;
        else if (d.classID == classID) {
            return classID;
        }
        return 0;
    }

    /**
     * This method is the workhorse of the Problem portion of the GP Engine.
     * Fitness is a measure of how well an individual/program performs for this problem domain.
     * In this context the fitness is the sum, over each expected class, of the weighted errors as a proportion of that class.
     * If every sample of some class is misclassified the fitness is set to the maximum value.
     *
     * @param ind  The current Individual
     * @param data The DataStack that stores information about the current execution of the GP Engine.
     * @param e    The main evolve class that manages the engine and all of its current activities.
     */
    @Override
    public void evaluate(Individual ind, DataStack data, Evolve e) {
        BetterDRS pcm = buildProgramClassificationMap(data, ind);

        if (pcm != null) {
            double TP = 0; // true positive
            double TN = 0; // true negative
            double FP = 0; // false positive
            double FN = 0; // false negative
            double N = 0; // normal (counts weights)

            int hits = 0;
            int mistakes = 0;

            // An expectedClass outside 0..19 throws ArrayIndexOutOfBoundsException.
            double[] classMistakes = new double[20]; // maximum of 20 classes in a problem
            double[] classCount = new double[20];

            Vector<CachedOutput> cachedOutput = pcm.getCachedResults();

            for (int i = 0; i < cachedOutput.size(); i++) {
                CachedOutput output = cachedOutput.elementAt(i);

                N += output.weight;
                int outputClass = pcm.getClassFromOutput(output.rawOutput);

                classCount[output.expectedClass] += output.weight;

                // The decision is binary. Output 0 means negative and any non-zero output means
                // positive, so the exact non-zero class is not compared.
                if (outputClass == 0) {
                    if (output.expectedClass == 0) {
                        TN += output.weight;
                        hits++;
                    } else {
                        mistakes++;
                        FN += output.weight;
                        classMistakes[output.expectedClass] += output.weight;
                    }
                } else {
                    if (output.expectedClass == 0) {
                        mistakes++;
                        FP += output.weight;
                        classMistakes[output.expectedClass] += output.weight;
                    } else {
                        hits++;
                        TP += output.weight;
                    }
                }

            }

            // Fitness is the sum of per-class error rates, which keeps small classes from being
            // outweighed. Example: class 0 has 10 samples with 2 wrong (0.2) and class 1 has 5
            // with 1 wrong (0.2), giving fitness 0.4. With no cached outputs the fitness stays 0.
            double fitness = 0;
            for (int i = 0; i < classMistakes.length; i++) {
                if (classCount[i] != 0) {
                    double classFitness = classMistakes[i] / classCount[i];
                    fitness += classFitness;

                    // A class with every sample wrong ends the loop with Double.MAX_VALUE,
                    // whatever the other classes scored.
                    if (classFitness == 1) {
                        fitness = Double.MAX_VALUE;
                        break;
                    }
                }
            }

            ind.setKozaFitness(fitness);
            ind.setHits(hits);
            ind.setMistakes(mistakes);

            // Cleared before the map is stored on the individual, so the individual keeps only the
            // thresholds and not this run's outputs.
            pcm.clearCachedResults();
            ind.setPCM(pcm);
        } else {
            ind.setWorstFitness();
        }
    }
}
