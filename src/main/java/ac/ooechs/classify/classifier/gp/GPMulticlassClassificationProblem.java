/*
 * Poses multiclass classification as a GP problem: each evolved program maps a sample's feature
 * row to one number, and a dynamic range selector built from the training outputs turns numbers
 * into class IDs. Evaluation first runs the program over each non-zero-weight sample to fill and
 * calibrate the selector. It then rescores the cached outputs into a weighted error rate and
 * stores the selector on the individual. DataValueTerminal.currentValues is shared static state,
 * set for each sample just before execution.
 */
package ac.ooechs.classify.classifier.gp;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.multiclass.BasicDRS;
import ac.essex.gp.multiclass.BetterDRS;
import ac.essex.gp.multiclass.CachedOutput;
import ac.essex.gp.multiclass.PCM;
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
import ac.ooechs.classify.data.DataStatistics;
import ac.ooechs.classify.data.io.CSVDataReader;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class GPMulticlassClassificationProblem extends Problem {

    protected Vector<Data> trainingData;
    protected ProblemSettings p;

    /**
     * Runs an evolution from the command line on the file given as the first argument, or on a
     * default path when none is given.
     */
    public static void main(String[] args) throws IOException {
        File f = new File(args.length > 0 ? args[0] : "/home/user/Desktop/jasmine-data/sat-training.ssv");
        Vector<Data> trainingData = new CSVDataReader(f).getData();
        new DataStatistics(trainingData);

        ProblemSettings p = new ProblemSettings(60, 2357, 2);
        Problem pr = new GPMulticlassClassificationProblem(p, trainingData);
        new Evolve(pr).start();
    }

    public GPMulticlassClassificationProblem(ProblemSettings p, Vector<Data> trainingData) {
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

    public String getName() {
        return "Classification " + p.toString();
    }

    /**
     * Registers arithmetic, accumulator, math and constant nodes, then one feature terminal per
     * column of the first training sample, so training data must be non-empty and rows narrower
     * than the first would be indexed past their end.
     */
    @SuppressWarnings("unchecked")
    public void initialise(Evolve e, GPParams params) {
        p.apply(e);

        params.registerNode(new Add());
        params.registerNode(new Mul());
        params.registerNode(new Sub());
        params.registerNode(new Div());

        params.registerNode(new Mean());
        params.registerNode(new PercentDiff());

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

    public void customiseParameters(GPParams params) {
        p.apply(params);
    }

    private PCM buildProgramClassificationMap(DataStack data, Individual ind) {

        PCM pcm;
        // DRSMethod 1 selects BasicDRS; any other value selects BetterDRS.
        if (p.DRSMethod == 1) {
            pcm = new BasicDRS();
        } else {
            pcm = new BetterDRS();
        }

        for (int i = 0; i < trainingData.size(); i++) {
            Data d = trainingData.elementAt(i);
            // Samples of weight zero are skipped; other samples are added without their weight.
            if (d.weight != 0) {
                DataValueTerminal.currentValues = d.values;
                double result = ind.execute(data);
                // A program that has not read any feature by now is rejected at once with null,
                // which evaluate turns into the worst fitness.
                if (data.usesImaging) {
                    pcm.addResult(result, d.classID);
                } else {
                    return null;
                }
            }
        }

        pcm.calculateThresholds();
        return pcm;
    }

    @Override
    public void evaluate(Individual ind, DataStack data, Evolve e) {
        PCM pcm = buildProgramClassificationMap(data, ind);
        if (pcm == null) {
            ind.setWorstFitness();
        } else {
            float TP = 0; // true positive
            float TN = 0; // true negative
            float FP = 0; // false positive
            float FN = 0; // false negative
            float N = 0; // normal (counts weights)

            int hits = 0;
            int mistakes = 0;

            Vector<CachedOutput> cachedOutput = pcm.getCachedResults();

            for (int i = 0; i < cachedOutput.size(); i++) {
                CachedOutput output = cachedOutput.elementAt(i);

                N += output.weight;
                int outputClass = pcm.getClassFromOutput(output.rawOutput);
                // Class 0 acts as the negative class: predicting 0 gives a true or false negative,
                // while a non-zero prediction is a true positive only when it matches the expected
                // class exactly, so a wrong non-zero class is a false positive.
                if (outputClass == 0) {
                    if (output.expectedClass == 0) {
                        TN += output.weight;
                        hits++;
                    } else {
                        mistakes++;
                        FN += output.weight;
                    }
                } else {
                    if (outputClass == output.expectedClass) {
                        hits++;
                        TP += output.weight;
                    } else {
                        mistakes++;
                        FP += output.weight;
                    }
                }
            }

            // Weighted error rate over all cached outputs; for example, ten samples of weight 1
            // with two false negatives and one false positive give (1 + 2) / 10 = 0.3.
            double fitness = (double) (FP + FN) / N;

            ind.setKozaFitness(fitness);
            ind.setHits(hits);
            ind.setMistakes(mistakes);

            // The weighted false-negative total is also kept as a secondary fitness.
            ind.setAlternativeFitness(FN);

            // Cached outputs are cleared only after the scoring loop above has read them.
            pcm.clearCachedResults();
            ind.setPCM(pcm);
        }
    }
}
